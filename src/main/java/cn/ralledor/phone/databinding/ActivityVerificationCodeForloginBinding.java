/*
 * Returns the root FrameLayout from getRoot to satisfy the ViewBinding interface; no other views
 * are held.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;

public final class ActivityVerificationCodeForloginBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private android.widget.FrameLayout rootLayout;

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootLayout;
  }
}
