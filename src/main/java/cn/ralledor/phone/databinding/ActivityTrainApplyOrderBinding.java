/*
 * Abstract binding base for a train order screen: it holds a final reference to each view the
 * layout exposes and a bindable slot for a TrainApplyOrderViewModel. A generated subclass builds
 * the views and passes them into the protected constructor in one fixed order. The subclass also
 * implements setVm, which is where the view model is stored and rebinding is triggered. Callers
 * reach views through the public fields and read the model back through getVm.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.train.train2021.viewModel.TrainApplyOrderViewModel;

import com.noober.background.view.BLTextView;

/**
 * Views and variables of activity_train_apply_order.xml; ActivityTrainApplyOrderBindingImpl binds them.
 */
public abstract class ActivityTrainApplyOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final RelativeLayout rlSeatPlan;

  @NonNull
  public final BLTextView tvCostTime;

  @NonNull
  public final ListViewInScrollView lvPassenger;

  @NonNull
  public final TextView tvCouponCount;

  /**
   * tvFilterHint and cbAllowNoSeat are both AppCompatCheckBox, so their state is read with
   * isChecked and not from their text.
   */
  @NonNull
  public final AppCompatCheckBox tvFilterHint;

  @NonNull
  public final LinearLayout llPassengerCount;

  @NonNull
  public final BLTextView tvPassengerCountUnit;

  /**
   * tvHint is declared as an ImageView, so callers set drawables on it and not text.
   */
  @NonNull
  public final ImageView tvHint;

  @NonNull
  public final LinearLayout llSelectedPassenger;

  @NonNull
  public final TextView tvDepartStation;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatCheckBox cbAllowNoSeat;

  @NonNull
  public final RecyclerView rvChooseSeats;

  @NonNull
  public final ImageView ivSearchHead;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvDepartDate;

  @NonNull
  public final TextView tvExtraCountHint;

  @NonNull
  public final TextView tvArriveStation;

  @NonNull
  public final TextView tvArriveDate;

  @NonNull
  public final TextView tvDepartDateLabel;

  @NonNull
  public final TextView tvSeatPrice;

  @NonNull
  public final TextView tvArriveDateLabel;

  @NonNull
  public final TextView tvPassengerCountLabel;

  @NonNull
  public final BLTextView tvTrainNo;

  @NonNull
  public final TextView tvSpecialPassengerTip;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvDisplayPrice;

  @NonNull
  public final RelativeLayout llHeaderInput;

  @NonNull
  public final TextView tvDepartTime;

  @NonNull
  public final LinearLayout llChooseSeats;

  @NonNull
  public final RecyclerView rvPassengersVertical;

  @NonNull
  public final TextView tvPriceNotice;

  @NonNull
  public final LinearLayout vBottomPanel;

  @Bindable
  protected TrainApplyOrderViewModel viewModel;

  /**
   * Parameter order is a contract with the generated subclass, which passes views cast from its
   * binding array in exactly this sequence. Reordering same-typed parameters without changing that
   * call puts views in the wrong fields with no compile error.
   */
  protected ActivityTrainApplyOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPassengers, RelativeLayout rlSeatPlan,
      BLTextView tvCostTime, ListViewInScrollView lvPassenger, TextView tvCouponCount,
      AppCompatCheckBox tvFilterHint, LinearLayout llPassengerCount,
      BLTextView tvPassengerCountUnit, ImageView tvHint, LinearLayout llSelectedPassenger,
      TextView tvDepartStation, TextView tvCouponDiscount, FrameLayout rootLayout,
      AppCompatCheckBox cbAllowNoSeat, RecyclerView rvChooseSeats, ImageView ivSearchHead,
      TextView tvAgreement, TextView tvDepartDate, TextView tvExtraCountHint,
      TextView tvArriveStation, TextView tvArriveDate, TextView tvDepartDateLabel,
      TextView tvSeatPrice, TextView tvArriveDateLabel, TextView tvPassengerCountLabel,
      BLTextView tvTrainNo, TextView tvSpecialPassengerTip, TextView tvArriveTime,
      TextView tvDisplayPrice, RelativeLayout llHeaderInput, TextView tvDepartTime,
      LinearLayout llChooseSeats, RecyclerView rvPassengersVertical, TextView tvPriceNotice,
      LinearLayout vBottomPanel) {
    // The super call must come first; _localFieldCount tells ViewDataBinding how many observable
    // slots the subclass will register, and it sizes its listener table from that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPassengers = rvPassengers;
    this.rlSeatPlan = rlSeatPlan;
    this.tvCostTime = tvCostTime;
    this.lvPassenger = lvPassenger;
    this.tvCouponCount = tvCouponCount;
    this.tvFilterHint = tvFilterHint;
    this.llPassengerCount = llPassengerCount;
    this.tvPassengerCountUnit = tvPassengerCountUnit;
    this.tvHint = tvHint;
    this.llSelectedPassenger = llSelectedPassenger;
    this.tvDepartStation = tvDepartStation;
    this.tvCouponDiscount = tvCouponDiscount;
    this.rootLayout = rootLayout;
    this.cbAllowNoSeat = cbAllowNoSeat;
    this.rvChooseSeats = rvChooseSeats;
    this.ivSearchHead = ivSearchHead;
    this.tvAgreement = tvAgreement;
    this.tvDepartDate = tvDepartDate;
    this.tvExtraCountHint = tvExtraCountHint;
    this.tvArriveStation = tvArriveStation;
    this.tvArriveDate = tvArriveDate;
    this.tvDepartDateLabel = tvDepartDateLabel;
    this.tvSeatPrice = tvSeatPrice;
    this.tvArriveDateLabel = tvArriveDateLabel;
    this.tvPassengerCountLabel = tvPassengerCountLabel;
    this.tvTrainNo = tvTrainNo;
    this.tvSpecialPassengerTip = tvSpecialPassengerTip;
    this.tvArriveTime = tvArriveTime;
    this.tvDisplayPrice = tvDisplayPrice;
    this.llHeaderInput = llHeaderInput;
    this.tvDepartTime = tvDepartTime;
    this.llChooseSeats = llChooseSeats;
    this.rvPassengersVertical = rvPassengersVertical;
    this.tvPriceNotice = tvPriceNotice;
    this.vBottomPanel = vBottomPanel;
  }

  /**
   * Abstract: the subclass decides how the model is stored and when views rebind; the annotation
   * allows null.
   */
  public abstract void setVm(@Nullable TrainApplyOrderViewModel vm);

    /**
     * Returns the field as it stands, so it is null until a model has been stored in viewModel.
     */
    @Nullable
    public TrainApplyOrderViewModel getVm() {
        return viewModel;
    }
}
