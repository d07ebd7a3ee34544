/*
 * Wraps a layout whose root is a ConstraintLayout and returns that root from getRoot to meet the
 * ViewBinding contract; no child views are referenced.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import androidx.annotation.NonNull;

public final class ActivityTransferPaylistBottomBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private ActivityTransferPaylistBottomBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  /**
   * The view is cast with no null check, so passing a view that is not a ConstraintLayout throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityTransferPaylistBottomBinding bind(@NonNull View rootView) {
    return new ActivityTransferPaylistBottomBinding(
        (androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }
}
