/*
 * Holds direct references to the views of the train pay-order screen, plus the
 * TrainPayOrderViewModel that the screen works with. A subclass passes every view once to the
 * protected constructor, so all view fields are final and filled before any other code can reach
 * them. The model is handled separately: setVm is left abstract for the subclass, and getVm only
 * reads mViewModel back, so the setter must store the model in that field.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.train.train2021.viewModel.TrainPayOrderViewModel;

import com.noober.background.view.BLLinearLayout;

/**
 * Views and variables of activity_train_pay_order.xml; ActivityTrainPayOrderBindingImpl binds them.
 */
public abstract class ActivityTrainPayOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button payShoppingTv;

  @NonNull
  public final LinearLayout passengerCountLayout;

  @NonNull
  public final ListViewInScrollView payWayList;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final LinearLayout payTimeLayout;

  @NonNull
  public final TextView tvTrainNo;

  @NonNull
  public final TextView tvTimeCost;

  @NonNull
  public final BLLinearLayout ticketLayout;

  @NonNull
  public final TextView tvShowContent;

  @NonNull
  public final TextView tvTopDepartTime;

  @NonNull
  public final TextView tvFromStation;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvToStation;

  @NonNull
  public final TextView tvCostDay;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvHideContent;

  @NonNull
  public final TextView tvDepartTime;

  @NonNull
  public final TextView tvPassengerCount;

  @NonNull
  public final RelativeLayout title2Layout;

  @NonNull
  public final TextView countdownText;

  @Bindable
  protected TrainPayOrderViewModel mViewModel;

  /**
   * Views are matched by position, and many neighbouring parameters share the TextView type, so
   * swapping two of them compiles and quietly wires the wrong view. _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected ActivityTrainPayOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button payShoppingTv, LinearLayout passengerCountLayout, ListViewInScrollView payWayList,
      RecyclerView ticketList, LinearLayout payTimeLayout, TextView tvTrainNo, TextView tvTimeCost,
      BLLinearLayout ticketLayout, TextView tvShowContent, TextView tvTopDepartTime,
      TextView tvFromStation, TextView tvArriveTime, TextView tvPrice, TextView tvToStation,
      TextView tvCostDay, TextView tvPayTime, TextView tvHideContent, TextView tvDepartTime,
      TextView tvPassengerCount, RelativeLayout title2Layout, TextView countdownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payShoppingTv = payShoppingTv;
    this.passengerCountLayout = passengerCountLayout;
    // ticketList is set before payWayList, out of parameter order. This is harmless because each
    // line writes its own final field.
    this.ticketList = ticketList;
    this.payWayList = payWayList;
    this.payTimeLayout = payTimeLayout;
    this.tvTrainNo = tvTrainNo;
    this.tvTimeCost = tvTimeCost;
    this.ticketLayout = ticketLayout;
    this.tvShowContent = tvShowContent;
    this.tvTopDepartTime = tvTopDepartTime;
    this.tvFromStation = tvFromStation;
    this.tvArriveTime = tvArriveTime;
    this.tvPrice = tvPrice;
    this.tvToStation = tvToStation;
    this.tvCostDay = tvCostDay;
    this.tvPayTime = tvPayTime;
    this.tvHideContent = tvHideContent;
    this.tvDepartTime = tvDepartTime;
    this.tvPassengerCount = tvPassengerCount;
    this.title2Layout = title2Layout;
    this.countdownText = countdownText;
  }

  /**
   * Accepts null as a valid value. How the model reaches mViewModel and the views is up to the
   * implementing subclass.
   */
  public abstract void setVm(@Nullable TrainPayOrderViewModel vm);

    /**
     * Returns null until some code has stored a model in mViewModel; it never calls setVm itself.
     */
    @Nullable
    public TrainPayOrderViewModel getVm() {
        return mViewModel;
    }
}
