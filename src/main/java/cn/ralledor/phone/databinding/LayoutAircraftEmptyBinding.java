package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose getRoot returns the rootView field, typed as LinearLayout. The root doubles
 * as the empty-state content that the city screens show and hide.
 */
public final class LayoutAircraftEmptyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContent;

  private LayoutAircraftEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContent) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static LayoutAircraftEmptyBinding bind(@NonNull View rootView) {
    LinearLayout emptyContent = (LinearLayout) rootView;
    return new LayoutAircraftEmptyBinding(emptyContent, emptyContent);
  }
}
