/*
 * Implements ViewBinding for a layout whose root is a single TextView; getRoot returns the view
 * held in rootView.
 */
package cn.ralledor.phone.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 首页快讯
 */
public final class HomepageNoticeItemBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
