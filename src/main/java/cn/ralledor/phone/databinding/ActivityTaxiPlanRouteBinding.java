/*
 * Supplies a RelativeLayout as the root of one screen for the ViewBinding contract; getRoot
 * returns the rootView field as stored.
 */
package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTaxiPlanRouteBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
