/*
 * Implements the ViewBinding contract for a layout rooted in a SmartRefreshLayout, returning the
 * view held in rootView from getRoot.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOrderListBinding implements ViewBinding {
    @NonNull
    private SmartRefreshLayout rootView;

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }
}
