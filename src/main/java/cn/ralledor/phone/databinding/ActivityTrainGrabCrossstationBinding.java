/*
 * Declares the cross-station screen's binding type: it holds five views as public final fields,
 * plus the bindable view model, which a subclass stores through setViewModel and getViewModel
 * returns.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.train.train2021.viewModel.TrainGrabCrossStationViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLRelativeLayout;

/**
 * Subclasses supply setViewModel, which must store into mViewModel for getViewModel to see the
 * value.
 */
public abstract class ActivityTrainGrabCrossstationBinding extends ViewDataBinding {

    @NonNull
    public final BLButton firstButton;
    @NonNull
    public final BLButton secondButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final BLRelativeLayout bottomBar;
    // variables
    @Bindable
    protected TrainGrabCrossStationViewModel mViewModel;

    /**
     * The _localFieldCount tells the base class how many observable slots the subclass registers.
     */
    protected ActivityTrainGrabCrossstationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BLButton firstButton
        , BLButton secondButton
        , RecyclerView recyclerView
        , RelativeLayout containerLayout
        , BLRelativeLayout bottomBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
        this.bottomBar = bottomBar;
    }
    public abstract void setViewModel(@Nullable TrainGrabCrossStationViewModel viewModel);

    /**
     * Returns whatever was last stored, or null before a view model is set.
     */
    @Nullable
    public TrainGrabCrossStationViewModel getViewModel() {
        return mViewModel;
    }

}
