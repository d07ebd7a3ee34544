/*
 * Abstract binding base for a password form with a confirmation input. It keeps final references
 * to the layout's exposed views, including two ClearEditText password fields with eye icons, a
 * state layout, a pending layout and a RecyclerView, plus a bindable
 * TrainForgotPwdByPhoneViewModel. A generated subclass passes the views into the constructor in a
 * fixed order and implements setVm, and getVm returns the stored model.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.train.train2021.viewModel.TrainForgotPwdByPhoneViewModel;

import com.noober.background.view.BLConstraintLayout;

/**
 * Views and variables of activity_train_forgot_pwd_by_phone.xml; ActivityTrainForgotPwdByPhoneBindingImpl binds them.
 */
public abstract class ActivityTrainForgotPwdByPhoneBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout view0135;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * etPwd and etConfirmPwd are separate inputs; nothing in this class compares their contents.
   */
  @NonNull
  public final ClearEditText etPwd;

  @NonNull
  public final ClearEditText etConfirmPwd;

  @NonNull
  public final ImageView view0221;

  /**
   * The eye icons are plain ImageViews, and no listeners are set on them in this class.
   */
  @NonNull
  public final ImageView ivConfirmPwdEye;

  @NonNull
  public final ImageView ivPwdEye;

  /**
   * Fields typed as plain View expose only base View methods; anything more specific needs a cast,
   * and whether that cast holds depends on the layout.
   */
  @NonNull
  public final View view0326;

  @NonNull
  public final View view0327;

  @NonNull
  public final View view0328;

  @NonNull
  public final View view032b;

  @NonNull
  public final View view032d;

  @NonNull
  public final View view032e;

  @NonNull
  public final LinearLayout view0361;

  @NonNull
  public final LinearLayout view0380;

  @NonNull
  public final LinearLayout view0381;

  @NonNull
  public final LinearLayout view03fe;

  @NonNull
  public final LinearLayout pendingLayout;

  @NonNull
  public final LinearLayout view041d;

  @NonNull
  public final LinearLayout view0480;

  /**
   * view06bf is a RecyclerView with no adapter or layout manager set here.
   */
  @NonNull
  public final RecyclerView view06bf;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView view078c;

  @NonNull
  public final TextView view078d;

  @NonNull
  public final TextView tvCheckedTime;

  @NonNull
  public final TextView view0bc4;

  @NonNull
  public final TextView tvNoRegister2;

  @Bindable
  protected TrainForgotPwdByPhoneViewModel mViewModel;

  /**
   * Twenty-seven views arrive in a fixed order that the subclass's call must mirror. Many share a
   * type, so a slip in order swaps fields without any compile error.
   */
  protected ActivityTrainForgotPwdByPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLConstraintLayout view0135, ConstraintLayout stateLayout,
      ClearEditText etPwd, ClearEditText etConfirmPwd, ImageView view0221,
      ImageView ivConfirmPwdEye, ImageView ivPwdEye, View view0326, View view0327, View view0328,
      View view032b, View view032d, View view032e, LinearLayout view0361, LinearLayout view0380,
      LinearLayout view0381, LinearLayout view03fe, LinearLayout pendingLayout,
      LinearLayout view041d, LinearLayout view0480, RecyclerView view06bf, TextView tvCardType,
      TextView view078c, TextView view078d, TextView tvCheckedTime, TextView view0bc4,
      TextView tvNoRegister2) {
    // The super call runs first so ViewDataBinding can size its observable table from
    // _localFieldCount before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.view0135 = view0135;
    this.stateLayout = stateLayout;
    this.etPwd = etPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.view0221 = view0221;
    this.ivConfirmPwdEye = ivConfirmPwdEye;
    this.ivPwdEye = ivPwdEye;
    this.view0326 = view0326;
    this.view0327 = view0327;
    this.view0328 = view0328;
    this.view032b = view032b;
    this.view032d = view032d;
    this.view032e = view032e;
    this.view0361 = view0361;
    this.view0380 = view0380;
    this.view0381 = view0381;
    this.view03fe = view03fe;
    this.pendingLayout = pendingLayout;
    this.view041d = view041d;
    this.view0480 = view0480;
    this.view06bf = view06bf;
    this.tvCardType = tvCardType;
    this.view078c = view078c;
    this.view078d = view078d;
    this.tvCheckedTime = tvCheckedTime;
    this.view0bc4 = view0bc4;
    this.tvNoRegister2 = tvNoRegister2;
  }

  /**
   * Abstract: the subclass decides how the model is stored and when views rebind.
   */
  public abstract void setVm(@Nullable TrainForgotPwdByPhoneViewModel vm);

  /**
   * Null until a model has been stored in mViewModel.
   */
  @Nullable
  public TrainForgotPwdByPhoneViewModel getVm() {
    return mViewModel;
  }
}
