/*
 * Keeps the views of the phone-verification-for-login screen, together with a
 * TrainVerifyPhoneForLoginViewModel. Its view fields match those of
 * ActivityTrainVerifyPhoneBinding in name and type, but setViewModel here only accepts a
 * TrainVerifyPhoneForLoginViewModel. Views are stored once by the constructor, and the model is
 * read back from the viewModel field.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.viewModel.TrainVerifyPhoneForLoginViewModel;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

/**
 * Views and variables of activity_train_verify_phone_for_login.xml; ActivityTrainVerifyPhoneForLoginBindingImpl binds them.
 */
public abstract class ActivityTrainVerifyPhoneForLoginBinding extends ViewDataBinding {
  /**
   * Like every view field in this class, view0002 is final and is set once by the constructor from
   * a caller-supplied, unchecked argument.
   */
  @NonNull
  public final BLTextView view0002;

  @NonNull
  public final BLTextView view0003;

  @NonNull
  public final BLButton btnSendSms;

  @NonNull
  public final BLEditText phoneEdit;

  @NonNull
  public final BLEditText inputEdit;

  @NonNull
  public final ImageView view0222;

  @NonNull
  public final TextView sept1LabelText;

  @NonNull
  public final TextView sept2LabelText;

  @NonNull
  public final TextView sept1RemakeText;

  @NonNull
  public final TextView sept2RemakeText;

  @NonNull
  public final TextView view078e;

  /**
   * view0d03 and view0d04 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View view0d03;

  @NonNull
  public final View view0d04;

  /**
   * Backing field for getViewModel, named viewModel. It stays null until the subclass assigns it.
   */
  @Bindable
  protected TrainVerifyPhoneForLoginViewModel viewModel;

  /**
   * Arguments are positional. The two BLEditText parameters and the five consecutive TextView
   * parameters would accept swapped values without any compile error.
   */
  protected ActivityTrainVerifyPhoneForLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView view0002, BLTextView view0003, BLButton btnSendSms,
      BLEditText phoneEdit, BLEditText inputEdit, ImageView view0222, TextView sept1LabelText,
      TextView sept2LabelText, TextView sept1RemakeText, TextView sept2RemakeText,
      TextView view078e, View view0d03, View view0d04) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view0002 = view0002;
    this.view0003 = view0003;
    this.btnSendSms = btnSendSms;
    this.phoneEdit = phoneEdit;
    this.inputEdit = inputEdit;
    this.view0222 = view0222;
    this.sept1LabelText = sept1LabelText;
    this.sept2LabelText = sept2LabelText;
    this.sept1RemakeText = sept1RemakeText;
    this.sept2RemakeText = sept2RemakeText;
    this.view078e = view078e;
    this.view0d03 = view0d03;
    this.view0d04 = view0d04;
  }

  /**
   * Null is permitted; the subclass implements the update.
   */
  public abstract void setViewModel(@Nullable TrainVerifyPhoneForLoginViewModel viewModel);

    @Nullable
    public TrainVerifyPhoneForLoginViewModel getViewModel() {
        return viewModel;
    }
}
