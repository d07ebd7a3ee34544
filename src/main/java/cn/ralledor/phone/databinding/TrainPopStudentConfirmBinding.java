/*
 * Implements ViewBinding where the root is an androidx ConstraintLayout; getRoot returns the
 * stored rootView field, narrowing the return type.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TrainPopStudentConfirmBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
