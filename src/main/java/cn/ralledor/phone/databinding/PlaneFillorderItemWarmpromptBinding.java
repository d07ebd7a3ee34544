/*
 * Implements ViewBinding with a ConstraintLayout root, and getRoot returns the rootView field held
 * by this class unchanged.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlaneFillorderItemWarmpromptBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
