/*
 * Declares the data-binding base for a layout with a button, an edit field, an image and a linear
 * layout, holding final references that the generated subclass passes in. It declares no bindable
 * variables, so there is nothing to set before use.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ActivityVerificationBindBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button button;

  @NonNull
  public final android.widget.EditText editText;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.LinearLayout linearLayout;

  /**
   * Stores each view exactly as passed, with no null checks.
   */
  protected ActivityVerificationBindBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button button, android.widget.EditText editText,
      android.widget.ImageView imageView, android.widget.LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
  }
}
