/*
 * Abstract data-binding base for a seat-selection row that keeps six views as public final fields
 * plus a bindable seatLabel string. Its constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores the views it receives. A subclass casts them out of
 * its bindings array and supplies the label setter.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTransferSeatSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSeatBgg;

  @NonNull
  public final View ivSeatLine;

  @NonNull
  public final TextView tvTicketName;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final TextView tvTicketMoney;

  @NonNull
  public final LinearLayout viewClick;

  @Bindable
  protected String seatLabel;

  protected ItemTransferSeatSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSeatBgg, View ivSeatLine, TextView tvTicketName,
      TextView tvTicketCount, TextView tvTicketMoney, LinearLayout viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSeatBgg = ivSeatBgg;
    this.ivSeatLine = ivSeatLine;
    this.tvTicketName = tvTicketName;
    this.tvTicketCount = tvTicketCount;
    this.tvTicketMoney = tvTicketMoney;
    this.viewClick = viewClick;
  }
}
