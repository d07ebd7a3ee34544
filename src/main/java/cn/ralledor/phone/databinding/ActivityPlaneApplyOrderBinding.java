/*
 * Abstract data binding for a screen built around a RecyclerView, a passenger list, an agreement
 * checkbox and a confirm button. The constructor stores the layout's eighteen views in public
 * final fields for callers to reach directly. A bindable view model sits in a protected field: the
 * generated subclass implements setViewModel to store it and schedule binding, and getViewModel
 * returns whatever that field currently holds.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.plane.view.PlaneFlightTopInfoView;
import cn.ralledor.phone.plane.viewModel.PlaneApplyOrderViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;

public abstract class ActivityPlaneApplyOrderBinding extends ViewDataBinding {
  @NonNull
  public final BLButton confirmButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ListViewInScrollView passengerList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final LinearLayout passengerLayout;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final PlaneFlightTopInfoView flightInfoView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView noticeView;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final BLLinearLayout bottomLayout;

  @Bindable
  protected PlaneApplyOrderViewModel viewModel;

  /**
   * Parameter order after the local field count has to match the order in which the generated
   * subclass passes views out of its bindings array, or views would land in the wrong fields.
   */
  protected ActivityPlaneApplyOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton confirmButton, EditText inputText,
      ListViewInScrollView passengerList, TextView titleView, AppCompatCheckBox agreeCheckBox,
      LinearLayout containerLayout, ConstraintLayout contentLayout, TextView priceView,
      LinearLayout passengerLayout, LinearLayout contactLayout,
      PlaneFlightTopInfoView flightInfoView, TextView dateView, TextView timeView,
      FrameLayout frameContainer, RecyclerView recyclerView, TextView noticeView, TextView tipView,
      BLLinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.inputText = inputText;
    this.passengerList = passengerList;
    this.titleView = titleView;
    this.agreeCheckBox = agreeCheckBox;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.priceView = priceView;
    this.passengerLayout = passengerLayout;
    this.contactLayout = contactLayout;
    this.flightInfoView = flightInfoView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.noticeView = noticeView;
    this.tipView = tipView;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Implemented by the generated subclass, which stores the model and triggers rebinding of the
   * expressions that use it.
   */
  public abstract void setViewModel(@Nullable PlaneApplyOrderViewModel viewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public PlaneApplyOrderViewModel getViewModel() {
    return viewModel;
  }
}
