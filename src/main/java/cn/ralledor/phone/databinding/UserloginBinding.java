/*
 * Implements ViewBinding with a FrameLayout root; getRoot returns the private rootView field,
 * narrowed to FrameLayout.
 */
package cn.ralledor.phone.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserloginBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
