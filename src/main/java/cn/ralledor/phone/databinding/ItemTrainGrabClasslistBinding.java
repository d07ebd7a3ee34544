/*
 * Implements ViewBinding for a layout with a RelativeLayout root; getRoot hands back the value
 * held in root.
 */
package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTrainGrabClasslistBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
