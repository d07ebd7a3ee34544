package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose getRoot returns the rootView field, typed as RelativeLayout.
 */
public final class ItemTransferPayOrderDetailPassengerBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
