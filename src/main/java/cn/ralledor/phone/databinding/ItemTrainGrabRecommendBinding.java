/*
 * Implements ViewBinding for a layout with a BLRelativeLayout root; getRoot simply hands back the
 * value held in root.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;

public final class ItemTrainGrabRecommendBinding implements ViewBinding {
  @NonNull
  private BLRelativeLayout root;

  @Override
  @NonNull
  public BLRelativeLayout getRoot() {
    return root;
  }
}
