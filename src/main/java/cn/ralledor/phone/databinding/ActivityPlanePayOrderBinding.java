/*
 * Exposes three views reached by id — a countdown text, a pay button and a list — plus one
 * bindable view model. The subclass implements setViewModel and draws its other texts from that
 * model.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.plane.viewModel.PlanePayOrderViewModel;

/**
 * Views and variables of activity_plane_pay_order.xml; ActivityPlanePayOrderBindingImpl binds them.
 */
public abstract class ActivityPlanePayOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView countdownText;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final ListViewInScrollView payWayList;

  /**
   * Changed only through setViewModel, which also flags a rebind. Assigning this field directly
   * would store the model without refreshing any view.
   */
  @Bindable
  protected PlanePayOrderViewModel mViewModel;

  protected ActivityPlanePayOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countdownText, Button payBtn, ListViewInScrollView payWayList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownText = countdownText;
    this.payBtn = payBtn;
    this.payWayList = payWayList;
  }

  public abstract void setViewModel(@Nullable PlanePayOrderViewModel viewModel);

  /**
   * Returns the last model given to setViewModel, or null before any was set.
   */
  @Nullable
  public PlanePayOrderViewModel getViewModel() {
    return mViewModel;
  }
}
