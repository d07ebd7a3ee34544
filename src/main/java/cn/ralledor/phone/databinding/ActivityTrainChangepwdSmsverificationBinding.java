/*
 * Declares typed view handles and a bindable ResetPwdGetSmsCode for a layout bound through
 * androidx data binding. An implementation subclass passes in the views from the inflated layout
 * and provides setSmsCode; getSmsCode returns whatever that setter last stored.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.ralledor.phone.train.train2021.bean.ResetPwdGetSmsCode;

import com.noober.background.view.BLButton;
import com.noober.background.view.BLEditText;

/**
 * 重置密码 发送验证码
 */
public abstract class ActivityTrainChangepwdSmsverificationBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final BLButton confirmButton;

  @NonNull
  public final BLEditText codeInput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView promptInfoView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Written by the subclass's setSmsCode and read back by getSmsCode; it stays null until a value
   * is set.
   */
  @Bindable
  protected ResetPwdGetSmsCode mSmsCode;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers; each
   * view argument is stored as given.
   */
  protected ActivityTrainChangepwdSmsverificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLButton confirmButton, Button backButton, BLEditText codeInput,
      ConstraintLayout rootLayout, Guideline guideline, TextView promptInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.backButton = backButton;
    this.codeInput = codeInput;
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.promptInfoView = promptInfoView;
  }

  /**
   * Implementations store the value and schedule a rebind, so the bound text views pick up the new
   * bean.
   */
  public abstract void setSmsCode(@Nullable ResetPwdGetSmsCode smsCode);

    @Nullable
    public ResetPwdGetSmsCode getSmsCode() {
        return mSmsCode;
    }
}
