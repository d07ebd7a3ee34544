package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the seat item views. The Impl subclass passes them in from the slots of
 * its bindings array.
 */
public abstract class ItemTransferSeatSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView seatIcon;

  @NonNull
  public final View seatDivider;

  @NonNull
  public final TextView seatNumber;

  @NonNull
  public final TextView seatStatus;

  @NonNull
  public final TextView seatPrice;

  @NonNull
  public final LinearLayout seatContainer;

  /**
   * Written through setVariable with id 2 in the Impl subclass.
   */
  @Bindable
  protected String seatLabel;

  protected ItemTransferSeatSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView seatIcon, View seatDivider, TextView seatNumber,
      TextView seatStatus, TextView seatPrice, LinearLayout seatContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seatIcon = seatIcon;
    this.seatDivider = seatDivider;
    this.seatNumber = seatNumber;
    this.seatStatus = seatStatus;
    this.seatPrice = seatPrice;
    this.seatContainer = seatContainer;
  }
}
