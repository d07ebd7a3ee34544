/*
 * Holds a plain View as the root for the ViewBinding contract; getRoot returns the rootView field
 * as stored.
 */
package cn.ralledor.phone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityStartandendTopviewBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
