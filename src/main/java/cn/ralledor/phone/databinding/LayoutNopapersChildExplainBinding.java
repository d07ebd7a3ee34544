/*
 * View binding with a single accessor, getRoot, which hands back the rootView field as a
 * ConstraintLayout, without any cast.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutNopapersChildExplainBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
