/*
 * Wraps a layout whose root is a LinearLayout and exposes that root through getRoot, as the
 * ViewBinding contract requires.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import androidx.annotation.NonNull;

public final class ActivityTransferPayOrderBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private android.widget.LinearLayout rootLayout;

  private ActivityTransferPayOrderBinding(@NonNull android.widget.LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  /**
   * Casts the given view directly with no null check; a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityTransferPayOrderBinding bind(@NonNull View rootView) {
    return new ActivityTransferPayOrderBinding((android.widget.LinearLayout) rootView);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootLayout;
  }
}
