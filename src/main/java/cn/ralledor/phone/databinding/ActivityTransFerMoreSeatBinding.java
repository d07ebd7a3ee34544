/*
 * Exposes the views of the transfer seat-choice screen, along with a TransferMoreSeatModel. Each
 * of two journeys is shown as a TransferTicketSeatCardView and a TransferTicketSeatSelectionView.
 * The screen also has city, date, time and tip texts, a policy view and a no-data layout. Views
 * are fixed as final fields by the constructor. The model lives in mModel, while its accessors are
 * named setViewModel and getViewModel, so the field name and the accessor names do not line up.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.common.view.CityToCityPolicyView;
import cn.ralledor.phone.transfer.view.TransferTicketSeatCardView;
import cn.ralledor.phone.transfer.view.TransferTicketSeatSelectionView;
import cn.ralledor.phone.transfer.viewmodel.TransferMoreSeatModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Views and variables of activity_trans_fer_more_seat.xml; ActivityTransFerMoreSeatBindingImpl binds them.
 */
public abstract class ActivityTransFerMoreSeatBinding extends ViewDataBinding {
  @NonNull
  public final TextView view0083;

  @NonNull
  public final BLButton view008e;

  @NonNull
  public final BLTextView view008f;

  @NonNull
  public final BLTextView view00ae;

  @NonNull
  public final ImageView view0284;

  @NonNull
  public final BLConstraintLayout view0354;

  @NonNull
  public final CityToCityPolicyView view04c8;

  @NonNull
  public final RelativeLayout view0637;

  @NonNull
  public final NestedScrollView view0748;

  @NonNull
  public final TextView tvTitleMid;

  @NonNull
  public final TextView tvTransferStrategy;

  @NonNull
  public final TextView tvDiffPlace;

  @NonNull
  public final TextView tvDepartDate;

  @NonNull
  public final TextView tvArrivalCity;

  @NonNull
  public final TextView tvDepartureCity;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout view0cbb;

  @NonNull
  public final BLConstraintLayout view0c40;

  @NonNull
  public final RelativeLayout view0d07;

  /**
   * The two journeys use matching pairs of fields: firstJourneyView with firstSeatView, and
   * secondJourneyView with secondSeatView. The constructor takes layoutNoData between the pairs,
   * so the first and second sets are not adjacent in the argument list.
   */
  @NonNull
  public final TransferTicketSeatCardView firstJourneyView;

  @NonNull
  public final TransferTicketSeatSelectionView firstSeatView;

  @NonNull
  public final LinearLayout layoutNoData;

  @NonNull
  public final TransferTicketSeatCardView secondJourneyView;

  @NonNull
  public final TransferTicketSeatSelectionView secondSeatView;

  /**
   * Backing field for getViewModel despite the different name. It is null until the subclass
   * setter assigns it.
   */
  @Bindable
  protected TransferMoreSeatModel mModel;

  /**
   * Arguments bind by position. Same-typed neighbours, such as the eight consecutive TextView
   * parameters from tvTitleMid to tvTips, compile even when swapped.
   */
  protected ActivityTransFerMoreSeatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView view0083, BLButton view008e, BLTextView view008f,
      BLTextView view00ae, ImageView view0284, BLConstraintLayout view0354,
      CityToCityPolicyView view04c8, RelativeLayout view0637, NestedScrollView view0748,
      TextView tvTitleMid, TextView tvTransferStrategy, TextView tvDiffPlace, TextView tvDepartDate,
      TextView tvArrivalCity, TextView tvDepartureCity, TextView tvTotalTime, TextView tvTips,
      LinearLayout view0cbb, BLConstraintLayout view0c40, RelativeLayout view0d07,
      TransferTicketSeatCardView firstJourneyView, TransferTicketSeatSelectionView firstSeatView,
      LinearLayout layoutNoData, TransferTicketSeatCardView secondJourneyView,
      TransferTicketSeatSelectionView secondSeatView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view0083 = view0083;
    this.view008e = view008e;
    this.view008f = view008f;
    this.view00ae = view00ae;
    this.view0284 = view0284;
    this.view0354 = view0354;
    this.view04c8 = view04c8;
    this.view0637 = view0637;
    this.view0748 = view0748;
    this.tvTitleMid = tvTitleMid;
    this.tvTransferStrategy = tvTransferStrategy;
    this.tvDiffPlace = tvDiffPlace;
    this.tvDepartDate = tvDepartDate;
    this.tvArrivalCity = tvArrivalCity;
    this.tvDepartureCity = tvDepartureCity;
    this.tvTotalTime = tvTotalTime;
    this.tvTips = tvTips;
    this.view0cbb = view0cbb;
    this.view0c40 = view0c40;
    this.view0d07 = view0d07;
    this.firstJourneyView = firstJourneyView;
    this.firstSeatView = firstSeatView;
    this.layoutNoData = layoutNoData;
    this.secondJourneyView = secondJourneyView;
    this.secondSeatView = secondSeatView;
  }

  /**
   * Takes a TransferMoreSeatModel under the setViewModel name; null is allowed.
   */
  public abstract void setViewModel(@Nullable TransferMoreSeatModel viewModel);

  /**
   * Returns mModel as is, so it is null until it has been set.
   */
  @Nullable
  public TransferMoreSeatModel getViewModel() {
    return mModel;
  }
}
