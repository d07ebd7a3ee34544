/*
 * Returns the root LinearLayout from getRoot to satisfy the ViewBinding interface; no child views
 * are referenced.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;

public final class AlertTrainGraborderChoiceseatBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private android.widget.LinearLayout rootLayout;

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootLayout;
  }

}
