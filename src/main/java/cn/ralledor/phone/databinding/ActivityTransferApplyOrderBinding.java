/*
 * Holds the views of the transfer order form, plus a TransferApplyOrderViewModel. These include
 * two TransferForChooseSeatView seat choosers, ticket texts, an agreement checkbox, passenger
 * lists and a bottom spacer. Each view is fixed as a final field in the constructor. The model is
 * written only through the abstract setVm. This class has no getter, so mViewModel cannot be read
 * outside the subclass and the cn.ralledor.phone.databinding package.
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
import cn.ralledor.phone.transfer.view.TransferForChooseSeatView;
import cn.ralledor.phone.transfer.viewmodel.TransferApplyOrderViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLTextView;

/**
 * Views and variables of activity_transfer_apply_order.xml; ActivityTransferApplyOrderBindingImpl binds them.
 */
public abstract class ActivityTransferApplyOrderBinding extends ViewDataBinding {
  @NonNull
  public final BLButton view00a9;

  @NonNull
  public final RelativeLayout passGroupHideOrShow;

  /**
   * view049b and rvVerticalPassengers are ListViewInScrollView, while rvRidePassengers is a
   * RecyclerView. Because they are declared with different types, code written for one does not
   * apply to the other without a cast.
   */
  @NonNull
  public final ListViewInScrollView view049b;

  @NonNull
  public final TextView tvAgreement;

  /**
   * cbAgreement is an AppCompatCheckBox, so its checked state is read with isChecked. tvAgreement
   * is a separate TextView reference.
   */
  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final LinearLayout seatStateLayout;

  @NonNull
  public final BLTextView tvPriceTip;

  @NonNull
  public final ImageView view04c5;

  @NonNull
  public final TransferForChooseSeatView chooseSeatFirst;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout view0509;

  @NonNull
  public final TextView tvFromcity;

  @NonNull
  public final TextView tvTicketBegin;

  @NonNull
  public final TransferForChooseSeatView chooseSeatSecond;

  @NonNull
  public final LinearLayout view053e;

  @NonNull
  public final View view0559;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView rvRidePassengers;

  @NonNull
  public final ImageView view06ef;

  @NonNull
  public final TextView tvTicketPrice;

  @NonNull
  public final TextView tvTicketEnd;

  /**
   * The fully qualified type names the same ListViewInScrollView class that is imported above, so
   * this field has the same type as view049b.
   */
  @NonNull
  public final cn.ralledor.phone.app.view.ListViewInScrollView rvVerticalPassengers;

  @NonNull
  public final View viewBottomSpace;

  @Bindable
  protected TransferApplyOrderViewModel mViewModel;

  /**
   * Views are matched by position. Swapping any two same-typed arguments, such as chooseSeatFirst
   * and chooseSeatSecond, compiles without complaint and binds the wrong view.
   */
  protected ActivityTransferApplyOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton view00a9, RelativeLayout passGroupHideOrShow,
      ListViewInScrollView view049b, TextView tvAgreement, AppCompatCheckBox cbAgreement,
      LinearLayout seatStateLayout, BLTextView tvPriceTip, ImageView view04c5,
      TransferForChooseSeatView chooseSeatFirst, LinearLayout layoutContent,
      RelativeLayout view0509, TextView tvFromcity, TextView tvTicketBegin,
      TransferForChooseSeatView chooseSeatSecond, LinearLayout view053e, View view0559,
      FrameLayout rootLayout, RecyclerView rvRidePassengers, ImageView view06ef,
      TextView tvTicketPrice, TextView tvTicketEnd, cn.ralledor.phone.app.view.ListViewInScrollView rvVerticalPassengers,
      View viewBottomSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view00a9 = view00a9;
    this.passGroupHideOrShow = passGroupHideOrShow;
    this.view049b = view049b;
    this.tvAgreement = tvAgreement;
    this.cbAgreement = cbAgreement;
    this.seatStateLayout = seatStateLayout;
    this.tvPriceTip = tvPriceTip;
    this.view04c5 = view04c5;
    this.chooseSeatFirst = chooseSeatFirst;
    this.layoutContent = layoutContent;
    this.view0509 = view0509;
    this.tvFromcity = tvFromcity;
    this.tvTicketBegin = tvTicketBegin;
    this.chooseSeatSecond = chooseSeatSecond;
    this.view053e = view053e;
    this.view0559 = view0559;
    this.rootLayout = rootLayout;
    this.rvRidePassengers = rvRidePassengers;
    this.view06ef = view06ef;
    this.tvTicketPrice = tvTicketPrice;
    this.tvTicketEnd = tvTicketEnd;
    this.rvVerticalPassengers = rvVerticalPassengers;
    this.viewBottomSpace = viewBottomSpace;
  }

  /**
   * The only way to supply the model. Null is accepted, and the subclass decides how the value
   * reaches mViewModel.
   */
  public abstract void setVm(@Nullable TransferApplyOrderViewModel vm);
}
