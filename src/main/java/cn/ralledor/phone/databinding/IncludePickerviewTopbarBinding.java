/*
 * Implements ViewBinding for a layout rooted in a BLRelativeLayout, with getRoot returning the
 * view held in rootView.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLRelativeLayout;

public final class IncludePickerviewTopbarBinding implements ViewBinding {
    @NonNull
    private BLRelativeLayout rootView;

    @Override
    @NonNull
    public BLRelativeLayout getRoot() {
        return rootView;
    }
}
