/*
 * Implements ViewBinding for a layout with a ConstraintLayout root; getRoot simply hands back the
 * value held in root.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSpecialRecommendedRouteBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
