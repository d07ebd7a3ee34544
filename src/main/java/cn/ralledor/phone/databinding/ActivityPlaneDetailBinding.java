/*
 * Keeps final references to a flight detail layout's views: a top info view, a title and a status
 * text, two plain dividers and a recycler list. The included empty layout is held as its own
 * binding. The subclass supplies them once through the constructor. No bindable variables exist,
 * so the activity fills every view.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.databinding.LayoutFlightSpacePriceEmptyBinding;
import cn.ralledor.phone.plane.view.PlaneFlightTopInfoView;

/**
 * Views and variables of activity_plane_detail.xml; ActivityPlaneDetailBindingImpl binds them.
 */
public abstract class ActivityPlaneDetailBinding extends ViewDataBinding {
  @NonNull
  public final View dividerBottomView;

  @NonNull
  public final View dividerView;

  /**
   * Holds a binding for the included empty layout; its inner views are reached through it. The
   * subclass passes null only when that included root is absent.
   */
  @NonNull
  public final LayoutFlightSpacePriceEmptyBinding emptyView;

  @NonNull
  public final RecyclerView flightListView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PlaneFlightTopInfoView topInfoView;

  /**
   * The subclass passes these positionally, and three are plain Views or TextViews of the same
   * type, so the order must match its call.
   */
  protected ActivityPlaneDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBottomView, View dividerView, LayoutFlightSpacePriceEmptyBinding emptyView,
      RecyclerView flightListView, TextView statusText, TextView titleText,
      PlaneFlightTopInfoView topInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBottomView = dividerBottomView;
    this.dividerView = dividerView;
    this.emptyView = emptyView;
    this.flightListView = flightListView;
    this.statusText = statusText;
    this.titleText = titleText;
    this.topInfoView = topInfoView;
  }
}
