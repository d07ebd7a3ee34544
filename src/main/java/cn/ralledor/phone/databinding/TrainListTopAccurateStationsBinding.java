/*
 * Implements ViewBinding with a root typed as BLRelativeLayout from the noober background library;
 * getRoot returns the rootView field unchanged.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;

public final class TrainListTopAccurateStationsBinding implements ViewBinding {
  @NonNull
  private BLRelativeLayout rootView;

  @Override
  @NonNull
  public BLRelativeLayout getRoot() {
    return rootView;
  }

}
