/*
 * Abstract binding base for a train order form. It holds final references to the submit button,
 * contact phone input, swap icon, two passenger lists, two special-seat choice views, a speed
 * switch and several text views, plus a bindable TrainGrabApplyOrderViewModel. In the subclass the
 * model drives btnSubmit's enabled state, etContactPhone's text and ivSwap's click; binding leaves
 * the remaining fields untouched.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.train.train2021.view.TrainApplyOrderSpecialSeatChoiceView;
import cn.ralledor.phone.train.train2021.view.TrainApplyOrderSpeedSwitchView;
import cn.ralledor.phone.train.train2021.viewModel.TrainGrabApplyOrderViewModel;

/**
 * Views and variables of activity_train_grab_applyorder.xml; ActivityTrainGrabApplyorderBindingImpl binds them.
 */
public abstract class ActivityTrainGrabApplyorderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final ImageView ivSwap;

  /**
   * rvPassengers is a RecyclerView while rvPassengersVertical is a ListViewInScrollView, so each
   * takes a different kind of adapter.
   */
  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final ListViewInScrollView rvPassengersVertical;

  @NonNull
  public final TrainApplyOrderSpecialSeatChoiceView seatFeeFirst;

  @NonNull
  public final TrainApplyOrderSpecialSeatChoiceView seatFeeSecond;

  @NonNull
  public final TrainApplyOrderSpeedSwitchView speedSwitchView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCouponCount;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final TextView tvEndTimeFirst;

  @NonNull
  public final TextView tvEndTimeSecond;

  @NonNull
  public final TextView tvEndTimeThird;

  /**
   * The subclass's setViewModel writes this before it marks its dirty flag and requests a rebind;
   * the click and inverse-text callbacks read it when they fire.
   */
  @Bindable
  protected TrainGrabApplyOrderViewModel mViewModel;

  /**
   * The order mirrors the subclass's call, which casts binding slots 9, 8, 2, 10, 11, 12, 13, 14,
   * 20, 18, 19, 15, 16, 17 into these parameters in turn.
   */
  protected ActivityTrainGrabApplyorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText etContactPhone, ImageView ivSwap,
      RecyclerView rvPassengers, ListViewInScrollView rvPassengersVertical,
      TrainApplyOrderSpecialSeatChoiceView seatFeeFirst,
      TrainApplyOrderSpecialSeatChoiceView seatFeeSecond,
      TrainApplyOrderSpeedSwitchView speedSwitchView, TextView tvAgreement, TextView tvCouponCount,
      TextView tvCouponDiscount, TextView tvEndTimeFirst, TextView tvEndTimeSecond,
      TextView tvEndTimeThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etContactPhone = etContactPhone;
    this.ivSwap = ivSwap;
    this.rvPassengers = rvPassengers;
    this.rvPassengersVertical = rvPassengersVertical;
    this.seatFeeFirst = seatFeeFirst;
    this.seatFeeSecond = seatFeeSecond;
    this.speedSwitchView = speedSwitchView;
    this.tvAgreement = tvAgreement;
    this.tvCouponCount = tvCouponCount;
    this.tvCouponDiscount = tvCouponDiscount;
    this.tvEndTimeFirst = tvEndTimeFirst;
    this.tvEndTimeSecond = tvEndTimeSecond;
    this.tvEndTimeThird = tvEndTimeThird;
  }

  public abstract void setViewModel(@Nullable TrainGrabApplyOrderViewModel viewModel);

    /**
     * Returns mViewModel as stored: null before setViewModel is called or after
     * setViewModel(null).
     */
    @Nullable
    public TrainGrabApplyOrderViewModel getViewModel() {
        return mViewModel;
    }
}
