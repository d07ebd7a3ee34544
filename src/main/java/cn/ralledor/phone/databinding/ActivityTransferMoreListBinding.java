package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout whose root view is a RelativeLayout.
 */
public final class ActivityTransferMoreListBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
