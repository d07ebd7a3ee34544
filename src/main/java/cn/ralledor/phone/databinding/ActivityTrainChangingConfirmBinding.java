/*
 * Abstract binding base for a train ticket-changing confirmation screen. It keeps one final
 * reference for each view the layout exposes, among them a TransferForChooseSeatView, two
 * RecyclerViews and several BLTextViews, plus a bindable TrainChangingConfirmViewModel. A
 * generated subclass passes the views into the constructor in a fixed order and implements
 * setViewModel; getViewModel reads the same protected field back.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.train.train2021.viewModel.TrainChangingConfirmViewModel;
import cn.ralledor.phone.transfer.view.TransferForChooseSeatView;

import com.noober.background.view.BLTextView;

/**
 * Views and variables of activity_train_changing_confirm.xml; ActivityTrainChangingConfirmBindingImpl binds them.
 */
public abstract class ActivityTrainChangingConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button view00a4;

  @NonNull
  public final RelativeLayout view0126;

  @NonNull
  public final BLTextView textTrainNo;

  @NonNull
  public final ImageView view04c5;

  /**
   * chooseSeatView is a custom view held by reference only; this class sets nothing on it, so
   * callers have to configure it.
   */
  @NonNull
  public final TransferForChooseSeatView chooseSeatView;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * rvPassenger and rvWarmTip are plain RecyclerViews; nothing here attaches adapters or layout
   * managers, so callers must do that before rows can appear.
   */
  @NonNull
  public final RecyclerView rvPassenger;

  @NonNull
  public final RecyclerView rvWarmTip;

  @NonNull
  public final ImageView view06ef;

  @NonNull
  public final BLTextView titleBar;

  @NonNull
  public final TextView view07dc;

  @NonNull
  public final TextView textArriveStation;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textArriveTime;

  @NonNull
  public final TextView labelDepartDate;

  @NonNull
  public final TextView textDepartStation;

  @NonNull
  public final TextView labelArriveDate;

  @NonNull
  public final TextView textArriveDate;

  @NonNull
  public final BLTextView textDepartTime;

  @NonNull
  public final TextView textPromptInfo;

  @NonNull
  public final TextView textSeatClazz;

  @NonNull
  public final TextView textDepartDate;

  @NonNull
  public final RelativeLayout llChooseSeat;

  @Bindable
  protected TrainChangingConfirmViewModel mViewModel;

  /**
   * The subclass must pass views in exactly this parameter order. Many parameters share a type, so
   * reordering them without matching the subclass's call swaps views between fields with no
   * compile error.
   */
  protected ActivityTrainChangingConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button view00a4, RelativeLayout view0126, BLTextView textTrainNo,
      ImageView view04c5, TransferForChooseSeatView chooseSeatView, ConstraintLayout layoutContent,
      RecyclerView rvPassenger, RecyclerView rvWarmTip, ImageView view06ef, BLTextView titleBar,
      TextView view07dc, TextView textArriveStation, TextView textPrice, TextView textArriveTime,
      TextView labelDepartDate, TextView textDepartStation, TextView labelArriveDate,
      TextView textArriveDate, BLTextView textDepartTime, TextView textPromptInfo,
      TextView textSeatClazz, TextView textDepartDate, RelativeLayout llChooseSeat) {
    // _localFieldCount sizes the table of observables the subclass registers, and the super call
    // has to run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.view00a4 = view00a4;
    this.view0126 = view0126;
    this.textTrainNo = textTrainNo;
    this.view04c5 = view04c5;
    this.chooseSeatView = chooseSeatView;
    this.layoutContent = layoutContent;
    this.rvPassenger = rvPassenger;
    this.rvWarmTip = rvWarmTip;
    this.view06ef = view06ef;
    this.titleBar = titleBar;
    this.view07dc = view07dc;
    this.textArriveStation = textArriveStation;
    this.textPrice = textPrice;
    this.textArriveTime = textArriveTime;
    this.labelDepartDate = labelDepartDate;
    this.textDepartStation = textDepartStation;
    this.labelArriveDate = labelArriveDate;
    this.textArriveDate = textArriveDate;
    this.textDepartTime = textDepartTime;
    this.textPromptInfo = textPromptInfo;
    this.textSeatClazz = textSeatClazz;
    this.textDepartDate = textDepartDate;
    this.llChooseSeat = llChooseSeat;
  }

  /**
   * Abstract: the subclass decides how the model is stored and when views rebind.
   */
  public abstract void setViewModel(@Nullable TrainChangingConfirmViewModel viewModel);

  /**
   * Null until a model has been stored in mViewModel.
   */
  @Nullable
  public TrainChangingConfirmViewModel getViewModel() {
    return mViewModel;
  }
}
