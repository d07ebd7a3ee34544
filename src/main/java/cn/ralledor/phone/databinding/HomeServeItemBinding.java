/*
 * Implements ViewBinding for a FrameLayout-rooted layout; getRoot returns the view held in
 * rootView.
 */
package cn.ralledor.phone.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeServeItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
