/*
 * Implements ViewBinding for a layout whose root is a LinearLayout; getRoot returns the view held
 * in rootView.
 */
package cn.ralledor.phone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 全部订单item
 */
public final class ItemAllordersBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
