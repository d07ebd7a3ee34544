/*
 * Supplies a DragLayoutBottom, a view class from this app's ticket package, as the root for the
 * ViewBinding contract; getRoot returns the stored rootView.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.ralledor.phone.specialline.ticket.view.DragLayoutBottom;

public final class ActivitySpecialSiteMapBinding implements ViewBinding {
    @NonNull
    private DragLayoutBottom rootView;

    @Override
    @NonNull
    public DragLayoutBottom getRoot() {
        return rootView;
    }
}
