/*
 * Typed references to the five views of a train station screen row, plus the bindable
 * TrainStationScreenBean, as an abstract ViewDataBinding whose subclass supplies the views and
 * implements setItem.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean;

/**
 * Views and variables of item_train_station_screen.xml; ItemTrainStationScreenBindingImpl binds them.
 */
public abstract class ItemTrainStationScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stationScreenContainer;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView stationScreenTrainNumber;

  @NonNull
  public final TextView tvWaitingRoom;

  @Bindable
  protected TrainStationScreenBean mStationScreen;

  /**
   * The constructor passes the component, root and local field count to ViewDataBinding. It then
   * stores the container and the four text views in parameter order.
   */
  protected ItemTrainStationScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout stationScreenContainer, TextView tvStation,
      TextView tvTime, TextView stationScreenTrainNumber, TextView tvWaitingRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationScreenContainer = stationScreenContainer;
    this.tvStation = tvStation;
    this.tvTime = tvTime;
    this.stationScreenTrainNumber = stationScreenTrainNumber;
    this.tvWaitingRoom = tvWaitingRoom;
  }

  /**
   * Null is allowed here. Handling of a null item is left to the subclass.
   */
  public abstract void setItem(@Nullable TrainStationScreenBean item);
}
