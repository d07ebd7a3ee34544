/*
 * Exposes a LinearLayout root through ViewBinding, and getRoot returns the rootView field exactly
 * as held.
 */
package cn.ralledor.phone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UsecarorderfinishBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
