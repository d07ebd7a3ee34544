/*
 * Keeps an AndroidX ConstraintLayout as this binding's root view and returns it unchanged from the
 * ViewBinding getRoot method.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTortavikPaylistBottomBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
