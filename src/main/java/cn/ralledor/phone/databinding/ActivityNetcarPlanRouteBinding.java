/*
 * Keeps the app's own DragLayout as this binding's root view and returns it from the ViewBinding
 * getRoot method.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.ralledor.phone.taxi.view.merchant.DragLayout;

public final class ActivityNetcarPlanRouteBinding implements ViewBinding {
  @NonNull
  private DragLayout rootView;

  @Override
  @NonNull
  public DragLayout getRoot() {
    return rootView;
  }

}
