/*
 * Abstract data binding for a layout with a top LinearLayout, a flow layout and a content
 * RelativeLayout, bound to a TestViewModel. The constructor only stores the views passed in;
 * ActivityTestViewmodelBindingImpl resolves them from the inflated layout and supplies
 * setViewModel, while getViewModel reads back the mViewModel field that setter fills, or null
 * before any model is set.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.train.train2021.viewModel.TestViewModel;

public abstract class ActivityTestViewmodelBinding extends ViewDataBinding {
    @NonNull
    public final XCFlowLayout flowLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout topLayout;

    @Bindable
    protected TestViewModel mViewModel;

    protected ActivityTestViewmodelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout topLayout, XCFlowLayout flowLayout, RelativeLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.flowLayout = flowLayout;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(@Nullable TestViewModel viewModel);

    @Nullable
    public TestViewModel getViewModel() {
        return mViewModel;
    }
}
