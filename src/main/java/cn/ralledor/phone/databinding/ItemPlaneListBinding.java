/*
 * Typed view references for one flight row of the plane list, plus the FlightBean it shows, as an
 * abstract ViewDataBinding. The subclass supplies all seventeen views through the constructor and
 * implements setFlight, which is how row data reaches the binding.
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

import cn.ralledor.phone.plane.bean.PlaneFlightListRespond.FlightBean;

/**
 * Views and variables of item_plane_list.xml; ItemPlaneListBindingImpl binds them.
 */
public abstract class ItemPlaneListBinding extends ViewDataBinding {
  /**
   * The row has two image views, thirteen text views and two linear layouts. Each is final and set
   * once by the constructor, so code holding the binding reads them directly.
   */
  @NonNull
  public final ImageView ivAirlineIcon;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView flightNumberText;

  @NonNull
  public final TextView timeCostText;

  @NonNull
  public final TextView arriveTimeText;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView textCp;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView arriveNameText;

  @NonNull
  public final TextView departNameText;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TextView tvTicketIdentity;

  @NonNull
  public final TextView departTimeText;

  @NonNull
  public final LinearLayout layoutChild;

  @NonNull
  public final LinearLayout layoutNormal;

  /**
   * Unlike the other bindings in this package, this field has no m prefix. It is protected and has
   * no getter in this class.
   */
  @Bindable
  protected FlightBean flightBean;

  /**
   * Parameter order must match the subclass call exactly. Swapping two adjacent TextView arguments
   * would compile and bind the wrong views without any error.
   */
  protected ItemPlaneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAirlineIcon, ImageView imgArrow, TextView flightNumberText, TextView timeCostText,
      TextView arriveTimeText, TextView tagView, TextView textCp, TextView shareView,
      TextView priceText, TextView rateText, TextView arriveNameText, TextView departNameText,
      TextView modelText, TextView tvTicketIdentity, TextView departTimeText,
      LinearLayout layoutChild, LinearLayout layoutNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAirlineIcon = ivAirlineIcon;
    this.imgArrow = imgArrow;
    this.flightNumberText = flightNumberText;
    this.timeCostText = timeCostText;
    this.arriveTimeText = arriveTimeText;
    this.tagView = tagView;
    this.textCp = textCp;
    this.shareView = shareView;
    this.priceText = priceText;
    this.rateText = rateText;
    this.arriveNameText = arriveNameText;
    this.departNameText = departNameText;
    this.modelText = modelText;
    this.tvTicketIdentity = tvTicketIdentity;
    this.departTimeText = departTimeText;
    this.layoutChild = layoutChild;
    this.layoutNormal = layoutNormal;
  }

  /**
   * Null is accepted. How a null flight is shown is defined in the subclass.
   */
  public abstract void setFlight(@Nullable FlightBean flight);
}
