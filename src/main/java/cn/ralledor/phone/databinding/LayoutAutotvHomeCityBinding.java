/*
 * View binding whose getRoot returns the rootView field typed as AppCompatTextView, so callers can
 * set text without a cast.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LayoutAutotvHomeCityBinding implements ViewBinding {
  @NonNull
  private AppCompatTextView rootView;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }
}
