/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout, with getRoot returning the view
 * held in rootView.
 */
package cn.ralledor.phone.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 首页日历布局
 */
public final class HomeCalendarLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
