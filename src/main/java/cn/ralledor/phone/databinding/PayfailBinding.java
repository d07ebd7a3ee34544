/*
 * ViewBinding over a LinearLayout root, whose getRoot returns the held rootView field directly.
 */
package cn.ralledor.phone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PayfailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
