/*
 * Declares the views of the train login layout and the bindable TrainLoginViewModel slot. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * stores twelve views in final fields, which callers read directly. setViewModel is left to a
 * subclass, and getViewModel returns mViewModel, which is null until a subclass assigns it.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.viewModel.TrainLoginViewModel;

/**
 * Views and variables of activity_train_login.xml; ActivityTrainLoginBindingImpl binds them.
 */
public abstract class ActivityTrainLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btTrainLogin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final CheckBox cbSavePassword;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTicketHelp;

  @NonNull
  public final TextView tvTrainRegisterDocuemntGuide;

  /**
   * ActivityTrainLoginBindingImpl reads this at event time in its click callbacks and inverse
   * listeners, so while it is null those events do nothing.
   */
  @Bindable
  protected TrainLoginViewModel mViewModel;

  /**
   * Parameter order is fixed, because ActivityTrainLoginBindingImpl passes entries of its bindings
   * array by position: bindings[10] becomes btTrainLogin and bindings[0] becomes rootLayout.
   * Reordering either side silently swaps widgets of the same type.
   */
  protected ActivityTrainLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btTrainLogin, Button btnLogin, CheckBox cbAgree, CheckBox cbSavePassword,
      EditText etAccount, EditText etPassword, ImageView ivPasswordToggle, LinearLayout rootLayout,
      TextView tvForgotPassword, TextView tvRegister, TextView tvTicketHelp,
      TextView tvTrainRegisterDocuemntGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btTrainLogin = btTrainLogin;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.cbSavePassword = cbSavePassword;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivPasswordToggle = ivPasswordToggle;
    this.rootLayout = rootLayout;
    this.tvForgotPassword = tvForgotPassword;
    this.tvRegister = tvRegister;
    this.tvTicketHelp = tvTicketHelp;
    this.tvTrainRegisterDocuemntGuide = tvTrainRegisterDocuemntGuide;
  }

  public abstract void setViewModel(@Nullable TrainLoginViewModel viewModel);

  @Nullable
  public TrainLoginViewModel getViewModel() {
    return mViewModel;
  }
}
