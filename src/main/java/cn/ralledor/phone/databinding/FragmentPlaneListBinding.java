/*
 * Abstract data-binding base for a list screen that holds final, typed references to twelve views:
 * a refresh layout and its classic header, a top bar, three radio buttons, a recycler view,
 * content, notice, filter and sort containers, and a top notice view. A subclass finds these views
 * and passes them to the protected constructor, which hands the binding component, root and local
 * field count to ViewDataBinding and then stores each view once.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.common.view.TopNoticeView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Description:机票列表
 */
public abstract class FragmentPlaneListBinding extends ViewDataBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final RadioButton radioButtonFirst;
    @NonNull
    public final RadioButton radioButtonSecond;
    @NonNull
    public final RadioButton radioButtonThird;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout noticeLayout;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final RelativeLayout sortLayout;
    @NonNull
    public final TopNoticeView topNoticeView;
    @NonNull
    public final ClassicsHeader classicsHeader;

    /**
     * Each view argument is stored unchanged in the field of the same name, so the subclass must
     * pass them in this exact order; the three RadioButton arguments share a type, and so do the
     * three RelativeLayout arguments, so swapping any of them still compiles but binds the wrong
     * view.
     */
    protected FragmentPlaneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SmartRefreshLayout refreshLayout, LinearLayout topBar, RadioButton radioButtonFirst, RadioButton radioButtonSecond,
            RadioButton radioButtonThird, RecyclerView recyclerView, LinearLayout contentLayout, RelativeLayout noticeLayout,
            RelativeLayout filterLayout, RelativeLayout sortLayout, TopNoticeView topNoticeView, ClassicsHeader classicsHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.radioButtonThird = radioButtonThird;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.noticeLayout = noticeLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.topNoticeView = topNoticeView;
        this.classicsHeader = classicsHeader;
    }
}
