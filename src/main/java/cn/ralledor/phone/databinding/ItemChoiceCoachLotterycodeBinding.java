/*
 * View binding wrapper for an item layout with a RelativeLayout root; getRoot simply returns the
 * held rootView field.
 */
package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChoiceCoachLotterycodeBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
