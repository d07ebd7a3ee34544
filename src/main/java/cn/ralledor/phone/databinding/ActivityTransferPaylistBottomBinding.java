package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;

/**
 * View binding whose root is a ConstraintLayout; it exposes no child views.
 */
public final class ActivityTransferPaylistBottomBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }
}
