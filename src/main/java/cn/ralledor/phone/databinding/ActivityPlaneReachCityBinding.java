/*
 * Keeps final references to the eight views of a city-selection layout. These are a search field
 * and clear icon, a pinned-header list with an index bar, a recycler list and a container, plus
 * the included empty layout held as its own binding. The subclass fills them once through the
 * constructor. No bindable variables are declared, so the activity supplies all content.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.databinding.LayoutAircraftEmptyBinding;

/**
 * Views and variables of activity_plane_reach_city.xml; ActivityPlaneReachCityBindingImpl binds them.
 */
public abstract class ActivityPlaneReachCityBinding extends ViewDataBinding {
  @NonNull
  public final BladeView cityIndexBar;

  @NonNull
  public final PinnedHeaderListView cityListView;

  @NonNull
  public final RecyclerView cityRecycler;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A binding of the included empty layout, giving access to its inner views. The subclass passes
   * null here only when the included root is not found.
   */
  @NonNull
  public final LayoutAircraftEmptyBinding emptyLayout;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  /**
   * The subclass calls this positionally, and two parameters are LinearLayouts, so swapping them
   * would compile yet point the fields at the wrong views.
   */
  protected ActivityPlaneReachCityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BladeView cityIndexBar, PinnedHeaderListView cityListView,
      RecyclerView cityRecycler, ImageView clearImage, LinearLayout contentLayout,
      LayoutAircraftEmptyBinding emptyLayout, LinearLayout searchContainer, EditText searchInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityIndexBar = cityIndexBar;
    this.cityListView = cityListView;
    this.cityRecycler = cityRecycler;
    this.clearImage = clearImage;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
  }
}
