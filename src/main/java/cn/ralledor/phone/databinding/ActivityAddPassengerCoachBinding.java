/*
 * Keeps a ScrollView as this binding's root view and returns it from the ViewBinding getRoot
 * method.
 */
package cn.ralledor.phone.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAddPassengerCoachBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
