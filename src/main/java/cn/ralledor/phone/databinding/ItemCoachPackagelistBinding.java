/*
 * View binding for an item layout whose root is a BLRelativeLayout from the background library;
 * getRoot returns the stored rootView field.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;

public final class ItemCoachPackagelistBinding implements ViewBinding {

    @NonNull
    private BLRelativeLayout rootView;

    @Override
    @NonNull
    public BLRelativeLayout getRoot() {
        return rootView;
    }
}
