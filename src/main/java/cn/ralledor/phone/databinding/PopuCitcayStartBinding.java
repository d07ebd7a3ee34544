/*
 * Holds a LinearLayout root for a view binding and exposes it unchanged through getRoot.
 */
package cn.ralledor.phone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopuCitcayStartBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
