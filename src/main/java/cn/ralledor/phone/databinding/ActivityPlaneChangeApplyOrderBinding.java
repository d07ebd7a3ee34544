/*
 * Keeps final, typed references to the 26 views of one inflated layout, so callers reach them
 * directly instead of looking them up by id. A subclass maps the inflated tree to an array, casts
 * each entry and passes it to the protected constructor, which stores it. Nothing here writes to
 * the views. No bindable variables are declared, so any text, image or list adapter on these views
 * is set by the code that holds the binding.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;

/**
 * Views and variables of activity_plane_change_apply_order.xml; ActivityPlaneChangeApplyOrderBindingImpl binds them.
 */
public abstract class ActivityPlaneChangeApplyOrderBinding extends ViewDataBinding {
  /**
   * Names such as view00a9 are public handles used as they stand; renaming one means changing
   * every caller that reads it.
   */
  @NonNull
  public final BLButton view00a9;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final BLLinearLayout view0474;

  @NonNull
  public final LinearLayout view04ba;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvTimeCost;

  @NonNull
  public final ImageView ivAirlineIcon;

  @NonNull
  public final TextView tvPriceStatus;

  @NonNull
  public final TextView tvArriveName;

  @NonNull
  public final TextView tvFlightNo;

  @NonNull
  public final TextView tvDepartTime;

  @NonNull
  public final TextView tvRefundNote;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvDepartName;

  @NonNull
  public final TextView tvDepartDate;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final RecyclerView rvPassenger;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView view051f;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvShareFlightNo;

  @NonNull
  public final RecyclerView rvWarmTip;

  @NonNull
  public final TextView view0830;

  @NonNull
  public final RelativeLayout view0c41;

  @NonNull
  public final TextView view0c45;

  /**
   * Every view arrives as a positional argument, and many share the type TextView. A caller that
   * passes them in another order still compiles but leaves fields pointing at the wrong views, so
   * the subclass's call must match this parameter order exactly.
   */
  protected ActivityPlaneChangeApplyOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton view00a9, LinearLayout llShare, BLLinearLayout view0474,
      LinearLayout view04ba, TextView tvArriveTime, TextView tvTimeCost, ImageView ivAirlineIcon,
      TextView tvPriceStatus, TextView tvArriveName, TextView tvFlightNo, TextView tvDepartTime,
      TextView tvRefundNote, TextView tvContactPhone, TextView tvDepartName, TextView tvDepartDate,
      TextView tvModel, RecyclerView rvPassenger, TextView tvTotalPrice, TextView view051f,
      ImageView ivShareIcon, TextView tvShareDesc, TextView tvShareFlightNo, RecyclerView rvWarmTip,
      TextView view0830, RelativeLayout view0c41, TextView view0c45) {
    // Java requires the superclass call first; it gets the root and the number of observed local
    // fields. The assignments after it copy references only and do no lookups.
    super(_bindingComponent, _root, _localFieldCount);
    this.view00a9 = view00a9;
    this.llShare = llShare;
    this.view0474 = view0474;
    this.view04ba = view04ba;
    this.tvArriveTime = tvArriveTime;
    this.tvTimeCost = tvTimeCost;
    this.ivAirlineIcon = ivAirlineIcon;
    this.tvPriceStatus = tvPriceStatus;
    this.tvArriveName = tvArriveName;
    this.tvFlightNo = tvFlightNo;
    this.tvDepartTime = tvDepartTime;
    this.tvRefundNote = tvRefundNote;
    this.tvContactPhone = tvContactPhone;
    this.tvDepartName = tvDepartName;
    this.tvDepartDate = tvDepartDate;
    this.tvModel = tvModel;
    this.rvPassenger = rvPassenger;
    this.tvTotalPrice = tvTotalPrice;
    this.view051f = view051f;
    this.ivShareIcon = ivShareIcon;
    this.tvShareDesc = tvShareDesc;
    this.tvShareFlightNo = tvShareFlightNo;
    this.rvWarmTip = rvWarmTip;
    this.view0830 = view0830;
    this.view0c41 = view0c41;
    this.view0c45 = view0c45;
  }
}
