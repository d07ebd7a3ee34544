/*
 * Exposes the layout's root ScrollView through getRoot for ViewBinding; it keeps no other view
 * references.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;

public final class ActivityUsecarorderPretrialedBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private android.widget.ScrollView rootLayout;

  @Override
  @NonNull
  public android.widget.ScrollView getRoot() {
    return rootLayout;
  }
}
