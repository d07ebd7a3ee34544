/*
 * Implements ViewBinding for a layout whose root is a single TextView, which getRoot returns from
 * root.
 */
package cn.ralledor.phone.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSingletextBinding implements ViewBinding {
  @NonNull
  private TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
