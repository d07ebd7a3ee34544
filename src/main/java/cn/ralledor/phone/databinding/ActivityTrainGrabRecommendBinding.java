/*
 * Declares the recommend screen's binding type: it holds seven views, including three
 * RecyclerViews, a Switch and a height-limited scroll view, as public final fields, plus a
 * bindable view model that a subclass stores through setViewModel and getViewModel returns.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.NestedScrollViewWithMaxHeight;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabRecommendViewModel;

/**
 * Subclasses implement setViewModel and must store into mViewModel for getViewModel to return it.
 */
public abstract class ActivityTrainGrabRecommendBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollViewWithMaxHeight scrollView;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final RecyclerView thirdRecyclerView;
    @NonNull
    public final Switch recommendSwitch;
    // variables
    @Bindable
    protected TrainGrabRecommendViewModel mViewModel;

    /**
     * Stores each view passed by the subclass, after the base constructor has recorded how many
     * observable slots the subclass uses.
     */
    protected ActivityTrainGrabRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedScrollViewWithMaxHeight scrollView
        , View divider
        , LinearLayout container
        , RecyclerView firstRecyclerView
        , RecyclerView secondRecyclerView
        , RecyclerView thirdRecyclerView
        , Switch recommendSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.divider = divider;
        this.container = container;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        this.recommendSwitch = recommendSwitch;
    }
    public abstract void setViewModel(@Nullable TrainGrabRecommendViewModel viewModel);

    /**
     * Returns the last stored view model, or null if none has been set.
     */
    @Nullable
    public TrainGrabRecommendViewModel getViewModel() {
        return mViewModel;
    }

}
