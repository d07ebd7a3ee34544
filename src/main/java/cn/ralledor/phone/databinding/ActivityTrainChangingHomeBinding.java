/*
 * Declares the views and the view model field of the train-changing home binding. Subclasses
 * supply the views through the constructor and implement setViewModel.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.train.train2021.viewModel.TrainChangingHomeViewModel;

public abstract class ActivityTrainChangingHomeBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;


    @NonNull
    public final ShadowCardView shadowCardView;


    @NonNull
    public final RelativeLayout layoutFirst;

    @NonNull
    public final RelativeLayout layoutSecond;

    @NonNull
    public final RelativeLayout layoutThird;

    @NonNull
    public final TextView labelText;

    @Bindable
    protected TrainChangingHomeViewModel mViewModel;

    /**
     * Stores each view the subclass passes in; the cardView argument is stored in shadowCardView.
     * _localFieldCount is the number of observable slots the subclass watches.
     */
    protected ActivityTrainChangingHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton, ConstraintLayout containerLayout
        , RecyclerView recyclerView, ShadowCardView cardView
        , RelativeLayout layoutFirst, RelativeLayout layoutSecond, RelativeLayout layoutThird, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.confirmButton = confirmButton;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;

        this.shadowCardView = cardView;

        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;

        this.labelText = labelText;
    }

    /**
     * Implementations store the model and schedule a rebind. Passing null is allowed.
     */
    public abstract void setViewModel(@Nullable TrainChangingHomeViewModel viewModel);

    @Nullable
    public TrainChangingHomeViewModel getViewModel() {
        return mViewModel;
    }

}
