/*
 * Wraps an inflated view whose root is a RelativeLayout and exposes no child views. bind casts the
 * given view, so a root of any other type throws ClassCastException, and getRoot returns that same
 * view.
 */
package cn.ralledor.phone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTransferMoreListBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    private ActivityTransferMoreListBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityTransferMoreListBinding bind(@NonNull View rootView) {
        return new ActivityTransferMoreListBinding((RelativeLayout) rootView);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
