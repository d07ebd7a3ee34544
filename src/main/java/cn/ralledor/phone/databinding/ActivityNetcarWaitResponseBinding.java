/*
 * View binding whose only member, getRoot, returns the DragLayout held in the private rootView
 * field, typed as that custom layout.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.ralledor.phone.taxi.view.merchant.DragLayout;

public final class ActivityNetcarWaitResponseBinding implements ViewBinding {
  @NonNull
  private DragLayout rootView;

  @Override
  @NonNull
  public DragLayout getRoot() {
    return rootView;
  }
}
