/*
 * Implements ViewBinding for a layout whose root is a single CheckedTextView, which getRoot
 * returns from root.
 */
package cn.ralledor.phone.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSinglechoiceBinding implements ViewBinding {
  @NonNull
  private CheckedTextView root;

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return root;
  }
}
