/*
 * Implements ViewBinding for a layout with a BLLinearLayout root; getRoot hands back the value
 * held in root.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;

public final class ItemPlaneDetailBinding implements ViewBinding {
  @NonNull
  private BLLinearLayout root;

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return root;
  }
}
