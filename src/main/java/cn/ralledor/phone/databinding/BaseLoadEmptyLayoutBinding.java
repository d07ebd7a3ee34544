/*
 * Binds a layout whose root LinearLayout also serves as the empty-state container. As a result,
 * emptyLayout and getRoot refer to the same view, and bind is the only way to create an instance.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BaseLoadEmptyLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  private BaseLoadEmptyLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout emptyLayout) {
    this.rootLayout = rootLayout;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BaseLoadEmptyLayoutBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with the message "rootView" before the cast; a root that is not a
    // LinearLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout emptyLayout = (LinearLayout) rootView;

    return new BaseLoadEmptyLayoutBinding((LinearLayout) rootView, emptyLayout);
  }

}
