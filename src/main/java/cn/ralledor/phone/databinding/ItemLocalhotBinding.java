/*
 * View binding for an item layout whose root is the app's ShadowCardView; getRoot returns the
 * stored rootView field as is.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.ralledor.phone.app.view.ShadowCardView;

public final class ItemLocalhotBinding implements ViewBinding {

    @NonNull
    private ShadowCardView rootView;

    @Override
    @NonNull
    public ShadowCardView getRoot() {
        return rootView;
    }
}
