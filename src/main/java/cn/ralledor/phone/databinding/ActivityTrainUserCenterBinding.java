/*
 * Stores the views of the train user-center screen, along with a TrainUserCenterViewModel. These
 * include the account and name texts, the back, change-password and passenger entries, and four
 * RelativeLayout rows. Unlike several other bindings in this package, its bindable field is named
 * viewModel rather than mViewModel, and getViewModel reads that field.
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

import cn.ralledor.phone.train.train2021.viewModel.TrainUserCenterViewModel;

/**
 * Views and variables of activity_train_user_center.xml; ActivityTrainUserCenterBindingImpl binds them.
 */
public abstract class ActivityTrainUserCenterBinding extends ViewDataBinding {
  /**
   * Many fields here carry numbered names such as view0223. Their declared type is the only thing
   * this class states about them.
   */
  @NonNull
  public final ImageView view0223;

  @NonNull
  public final ImageView view0224;

  /**
   * view0328 and view032e share names with fields of ActivityTrainRegisterBinding, but they are
   * separate references held by a separate binding object.
   */
  @NonNull
  public final View view0328;

  @NonNull
  public final View view032e;

  @NonNull
  public final LinearLayout view03f3;

  @NonNull
  public final RelativeLayout view0657;

  @NonNull
  public final RelativeLayout view0667;

  @NonNull
  public final RelativeLayout view0679;

  @NonNull
  public final RelativeLayout view067c;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final TextView tvChangePwd;

  @NonNull
  public final TextView tvCommonlyUsedPassenger;

  @NonNull
  public final TextView tvConstant;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final View view0c95;

  /**
   * Named viewModel, not mViewModel. A subclass setter that wrote a different field would leave
   * getViewModel returning null.
   */
  @Bindable
  protected TrainUserCenterViewModel viewModel;

  /**
   * All views are passed positionally. The nine TextView parameters in a row would accept a
   * swapped pair without a compile error.
   */
  protected ActivityTrainUserCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView view0223, ImageView view0224, View view0328, View view032e,
      LinearLayout view03f3, RelativeLayout view0657, RelativeLayout view0667,
      RelativeLayout view0679, RelativeLayout view067c, TextView accountNameText, TextView nameText,
      TextView tvBack, TextView firstActionText, TextView tvChangePwd,
      TextView tvCommonlyUsedPassenger, TextView tvConstant, TextView tvTitle,
      TextView secondActionText, View view0c95) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view0223 = view0223;
    this.view0224 = view0224;
    this.view0328 = view0328;
    this.view032e = view032e;
    this.view03f3 = view03f3;
    this.view0657 = view0657;
    this.view0667 = view0667;
    this.view0679 = view0679;
    this.view067c = view067c;
    this.accountNameText = accountNameText;
    this.nameText = nameText;
    this.tvBack = tvBack;
    this.firstActionText = firstActionText;
    this.tvChangePwd = tvChangePwd;
    this.tvCommonlyUsedPassenger = tvCommonlyUsedPassenger;
    this.tvConstant = tvConstant;
    this.tvTitle = tvTitle;
    this.secondActionText = secondActionText;
    this.view0c95 = view0c95;
  }

  /**
   * Accepts null; the subclass supplies the body.
   */
  public abstract void setViewModel(@Nullable TrainUserCenterViewModel viewModel);

    /**
     * Returns the viewModel field directly, which is null before any assignment.
     */
    @Nullable
    public TrainUserCenterViewModel getViewModel() {
        return viewModel;
    }
}
