/*
 * Keeps an AndroidX NestedScrollView as this binding's root view and returns it from the
 * ViewBinding getRoot method.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCoachPackagelistBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
