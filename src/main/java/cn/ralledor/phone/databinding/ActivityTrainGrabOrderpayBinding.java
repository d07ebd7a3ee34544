/*
 * Holds the views of the grab-order payment layout and the view-model slot that a concrete
 * subclass binds. The constructor hands the binding component, root and local field count to
 * ViewDataBinding and stores each view in a final field. The subclass implements setVm, and getVm
 * returns mViewModel, which is null until something assigns it.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabOrderPayViewModel;

/**
 * Views and variables of activity_train_grab_orderpay.xml; ActivityTrainGrabOrderpayBindingImpl binds them.
 */
public abstract class ActivityTrainGrabOrderpayBinding extends ViewDataBinding {
  @NonNull
  public final Button view00a7;

  @NonNull
  public final ListViewInScrollView lvPayWay;

  @NonNull
  public final RecyclerView warmTipList;

  @NonNull
  public final TextView totalPayAmountText;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView remainingPayText;

  @Bindable
  protected TrainGrabOrderPayViewModel mViewModel;

  /**
   * Arguments arrive in the order a subclass lists them, so swapping two views of the same type
   * here would still compile but bind the wrong widget.
   */
  protected ActivityTrainGrabOrderpayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button view00a7, ListViewInScrollView lvPayWay,
      RecyclerView warmTipList, TextView totalPayAmountText, TextView tvCountdown,
      TextView remainingPayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view00a7 = view00a7;
    this.lvPayWay = lvPayWay;
    this.warmTipList = warmTipList;
    this.totalPayAmountText = totalPayAmountText;
    this.tvCountdown = tvCountdown;
    this.remainingPayText = remainingPayText;
  }

  public abstract void setVm(@Nullable TrainGrabOrderPayViewModel vm);

    @Nullable
    public TrainGrabOrderPayViewModel getVm() {
        return mViewModel;
    }
}
