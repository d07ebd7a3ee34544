/*
 * Declares the data-binding base for the transfer passenger list screen, holding final references
 * to twelve views from the layout plus the bindable TransferPassengerListViewModel. A generated
 * subclass passes the views in through the protected constructor and implements setViewModel,
 * which stores the model that its rebinds then read; getViewModel returns that same field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.transfer.viewmodel.TransferPassengerListViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

public abstract class ActivityTransferPassengerListBinding extends ViewDataBinding {
  @NonNull
  public final BLButton button;

  @NonNull
  public final BLConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final BLLinearLayout blLinearLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View dividerView;

  @Bindable
  protected TransferPassengerListViewModel viewModel;

  /**
   * Forwards the binding component, root and observable-slot count to ViewDataBinding, then stores
   * each view exactly as passed, with no null checks.
   */
  protected ActivityTransferPassengerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton button, BLConstraintLayout constraintLayout, ImageView imageView,
      LinearLayout linearLayout, BLLinearLayout blLinearLayout, LinearLayout bottomLayout,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, TextView titleText,
      TextView amountText, TextView statusText, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.blLinearLayout = blLinearLayout;
    this.bottomLayout = bottomLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.dividerView = dividerView;
  }

  public abstract void setViewModel(@Nullable TransferPassengerListViewModel viewModel);

  /**
   * Null before any model is set, so callers must check the result.
   */
  @Nullable
  public TransferPassengerListViewModel getViewModel() {
    return viewModel;
  }
}
