/*
 * View binding whose only member, getRoot, returns the LinearLayout held in the private rootView
 * field.
 */
package cn.ralledor.phone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNetcarStartplaceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
