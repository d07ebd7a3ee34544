/*
 * Supplies a ScrollView as the root of one screen for the ViewBinding contract; getRoot returns
 * the rootView field as stored.
 */
package cn.ralledor.phone.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySpecialAddPassengerBinding implements ViewBinding {
    @NonNull
    private ScrollView rootView;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
