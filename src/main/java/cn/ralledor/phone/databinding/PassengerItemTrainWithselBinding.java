/*
 * Abstract data binding for a train passenger row. It keeps final references to nine views and two
 * bindable slots, a Boolean and a TrainPassenger. The subclass constructs it with the views in
 * parameter order and implements the two setters that receive values from the list code.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.bean.TrainPassenger;

import java.lang.Boolean;

/**
 * Views and variables of passenger_item_train_withsel.xml; PassengerItemTrainWithselBindingImpl binds them.
 */
public abstract class PassengerItemTrainWithselBinding extends ViewDataBinding {
  /**
   * Fields such as view025a, view0395 and view0c95 keep the names they have in this binding. Code
   * using them goes by their declared types: ImageView, LinearLayout and plain View.
   */
  @NonNull
  public final ImageView view025a;

  @NonNull
  public final LinearLayout view0395;

  @NonNull
  public final ImageView psschoseIv;

  @NonNull
  public final RelativeLayout passengerItemRoot;

  @NonNull
  public final TextView passengerPerTypeTv;

  @NonNull
  public final TextView passengerNameTv;

  @NonNull
  public final TextView passengerErrorRemakeTv;

  @NonNull
  public final TextView passengerCardTv;

  @NonNull
  public final View view0c95;

  /**
   * This is a boxed Boolean, so besides true and false it can also be null. setIsOrder likewise
   * takes a boxed, nullable Boolean.
   */
  @Bindable
  protected Boolean mShowSecure;

  @Bindable
  protected TrainPassenger mPassenger;

  protected PassengerItemTrainWithselBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView view025a, LinearLayout view0395, ImageView psschoseIv,
      RelativeLayout passengerItemRoot, TextView passengerPerTypeTv, TextView passengerNameTv,
      TextView passengerErrorRemakeTv, TextView passengerCardTv, View view0c95) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view025a = view025a;
    this.view0395 = view0395;
    this.psschoseIv = psschoseIv;
    this.passengerItemRoot = passengerItemRoot;
    this.passengerPerTypeTv = passengerPerTypeTv;
    this.passengerNameTv = passengerNameTv;
    this.passengerErrorRemakeTv = passengerErrorRemakeTv;
    this.passengerCardTv = passengerCardTv;
    this.view0c95 = view0c95;
  }

  public abstract void setIsOrder(@Nullable Boolean isOrder);

  /**
   * Both abstract setters accept null, and their bodies are in the subclass.
   */
  public abstract void setItem(@Nullable TrainPassenger item);
}
