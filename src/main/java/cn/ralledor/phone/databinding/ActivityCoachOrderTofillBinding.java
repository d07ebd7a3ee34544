/*
 * Holds typed references to the views of the coach order fill-in layout, together with the
 * CoachFillOrderViewModel bound to it, for the data binding library. The constructor receives
 * every view already found in the inflated layout and stores each one in a final field. The set of
 * views is therefore fixed for the life of the binding. The model comes in through setViewModel,
 * which this abstract class leaves to a subclass, and mModel is the @Bindable field for it.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.CustonRecyclerView;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.coach.order.view.CXKView;
import cn.ralledor.phone.coach.order.viewmodel.CoachFillOrderViewModel;

/**
 * Views and variables of activity_coach_order_tofill.xml; ActivityCoachOrderTofillBindingImpl binds them.
 */
public abstract class ActivityCoachOrderTofillBinding extends ViewDataBinding {
  @NonNull
  public final CXKView cxkView;

  @NonNull
  public final ImageView ivInsuranceSwitch;

  @NonNull
  public final ImageView ivLotterySwitch;

  @NonNull
  public final LinearLayout lotteryLayout;

  @NonNull
  public final LinearLayout view0352;

  @NonNull
  public final LinearLayout priceDetailEntry;

  @NonNull
  public final ListViewInScrollView passengerListView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textAgree;

  @NonNull
  public final PageScrollView bannerView;

  @NonNull
  public final RecyclerView rvPassengers;

  @NonNull
  public final RecyclerView rvLottery;

  @NonNull
  public final RecyclerView rvAddGoods;

  @NonNull
  public final RecyclerView rvInsurance;

  @NonNull
  public final CustonRecyclerView rvTopTips;

  @NonNull
  public final TextView textTopActionSecond;

  @NonNull
  public final TextView tvInsurancePrice;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView textTopAction;

  @NonNull
  public final TextView tvServiceFeeTip;

  @NonNull
  public final TextView tvServicePrice;

  @NonNull
  public final TextView textBackLayoutOneHint;

  @NonNull
  public final TextView tvCouponCount;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final TextView textBottomAction;

  @NonNull
  public final TextView tvSavedPrice;

  @NonNull
  public final TextView textFillTypeTwoHint;

  @NonNull
  public final LinearLayout layoutMiveDiscount;

  /**
   * Held as a plain View, so only the View API is available on it without a cast.
   */
  @NonNull
  public final View view0c31;

  @NonNull
  public final TextView tvTicketPrice;

  @NonNull
  public final View view0c52;

  @NonNull
  public final TextView tvTicketTip;

  @NonNull
  public final TextView tvTotalPrice;

  @Bindable
  protected CoachFillOrderViewModel mModel;

  /**
   * Parameters follow the field order exactly. A subclass that passes views in the wrong position
   * still compiles when neighbouring parameters share a type, as the many TextView parameters do,
   * and the views end up in the wrong fields.
   */
  protected ActivityCoachOrderTofillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CXKView cxkView, ImageView ivInsuranceSwitch, ImageView ivLotterySwitch,
      LinearLayout lotteryLayout, LinearLayout view0352, LinearLayout priceDetailEntry,
      ListViewInScrollView passengerListView, TextView textFirst, TextView textAgree,
      PageScrollView bannerView, RecyclerView rvPassengers, RecyclerView rvLottery,
      RecyclerView rvAddGoods, RecyclerView rvInsurance, CustonRecyclerView rvTopTips,
      TextView textTopActionSecond, TextView tvInsurancePrice, TextView tvAgreement,
      TextView textTopAction, TextView tvServiceFeeTip, TextView tvServicePrice,
      TextView textBackLayoutOneHint, TextView tvCouponCount, TextView tvCouponDiscount,
      TextView textBottomAction, TextView tvSavedPrice, TextView textFillTypeTwoHint,
      LinearLayout layoutMiveDiscount, View view0c31, TextView tvTicketPrice, View view0c52,
      TextView tvTicketTip, TextView tvTotalPrice) {
    // The superclass call comes first, as Java requires; _localFieldCount is the number of
    // observable local fields that ViewDataBinding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cxkView = cxkView;
    this.ivInsuranceSwitch = ivInsuranceSwitch;
    this.ivLotterySwitch = ivLotterySwitch;
    this.lotteryLayout = lotteryLayout;
    this.view0352 = view0352;
    this.priceDetailEntry = priceDetailEntry;
    this.passengerListView = passengerListView;
    this.textFirst = textFirst;
    this.textAgree = textAgree;
    this.bannerView = bannerView;
    this.rvPassengers = rvPassengers;
    this.rvLottery = rvLottery;
    this.rvAddGoods = rvAddGoods;
    this.rvInsurance = rvInsurance;
    this.rvTopTips = rvTopTips;
    this.textTopActionSecond = textTopActionSecond;
    this.tvInsurancePrice = tvInsurancePrice;
    this.tvAgreement = tvAgreement;
    this.textTopAction = textTopAction;
    this.tvServiceFeeTip = tvServiceFeeTip;
    this.tvServicePrice = tvServicePrice;
    this.textBackLayoutOneHint = textBackLayoutOneHint;
    this.tvCouponCount = tvCouponCount;
    this.tvCouponDiscount = tvCouponDiscount;
    this.textBottomAction = textBottomAction;
    this.tvSavedPrice = tvSavedPrice;
    this.textFillTypeTwoHint = textFillTypeTwoHint;
    this.layoutMiveDiscount = layoutMiveDiscount;
    this.view0c31 = view0c31;
    this.tvTicketPrice = tvTicketPrice;
    this.view0c52 = view0c52;
    this.tvTicketTip = tvTicketTip;
    this.tvTotalPrice = tvTotalPrice;
  }

  public abstract void setViewModel(@Nullable CoachFillOrderViewModel viewModel);
}
