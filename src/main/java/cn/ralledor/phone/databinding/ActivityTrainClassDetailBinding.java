/*
 * Holds a SwipeRefreshLayout and returns it from getRoot, which is the one member that ViewBinding
 * requires.
 */
package cn.ralledor.phone.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTrainClassDetailBinding implements ViewBinding {

    @NonNull
    private SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return swipeRefreshLayout;
    }
}
