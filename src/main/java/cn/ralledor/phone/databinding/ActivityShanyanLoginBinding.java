/*
 * Supplies a FrameLayout as the root of one screen for the ViewBinding contract; getRoot returns
 * the rootView field as stored.
 */
package cn.ralledor.phone.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityShanyanLoginBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
