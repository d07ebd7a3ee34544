/*
 * Holds typed references to a list screen's views: a SmartRefreshLayout, a DateSelectionTabView, a
 * nested LayoutFlightSpacePriceEmptyBinding, a RecyclerView and a RelativeLayout. Each field is
 * final and assigned once in the constructor from whatever a concrete subclass passes, so these
 * references cannot change after construction.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.common.view.DateSelectionTabView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPlaneChangeListBinding extends ViewDataBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final DateSelectionTabView dateSelectionTabView;
    @NonNull
    public final LayoutFlightSpacePriceEmptyBinding flightSpacePriceEmptyBinding;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots the subclass uses.
     * The views are stored exactly as given, with no null checks.
     */
    protected ActivityPlaneChangeListBinding(Object bindingComponent, View root, int localFieldCount
        , SmartRefreshLayout refreshLayout
        , DateSelectionTabView dateSelectionTabView
        , LayoutFlightSpacePriceEmptyBinding flightSpacePriceEmptyBinding
        , RecyclerView recyclerView
        , RelativeLayout contentLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.dateSelectionTabView = dateSelectionTabView;
        this.flightSpacePriceEmptyBinding = flightSpacePriceEmptyBinding;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
    }

}
