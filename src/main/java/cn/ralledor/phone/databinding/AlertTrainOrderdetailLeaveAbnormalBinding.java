/*
 * Returns a RelativeLayout as the layout root from getRoot, satisfying the ViewBinding interface;
 * no other views are referenced.
 */
package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AlertTrainOrderdetailLeaveAbnormalBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

}
