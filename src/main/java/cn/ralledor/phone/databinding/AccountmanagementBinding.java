/*
 * Keeps a FrameLayout as this binding's root view and returns it from the ViewBinding getRoot
 * method.
 */
package cn.ralledor.phone.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountmanagementBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
