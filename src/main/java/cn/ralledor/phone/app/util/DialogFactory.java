package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.view.View;

/**
 * 悬浮在页面上的弹层，见 {@link PopupWindowHelper}。
 * Views come back invisible; the caller makes them visible and removes them when done.
 */
public class DialogFactory extends PopupWindowHelper {

    public DialogFactory(Activity activity) {
        super(activity);
    }

    /**
     * Full-screen layer, see {@link #showView(int)}.
     */
    public View inflateView(int res) {
        return showView(res);
    }

    public View createDialogView(int res) {
        return showView(res);
    }

    /**
     * Full-width layer at the bottom or the centre, dimmed behind when dim is true, see
     * {@link #showViewWithOptions(int, boolean, boolean)}.
     */
    public View createView(int res, boolean dim, boolean isBottom) {
        return showViewWithOptions(res, dim, isBottom);
    }

    public View createView(int res, boolean dim) {
        return showViewWithOptions(res, dim, false);
    }

    public View createDialogView(int res, boolean dim, boolean isBottom) {
        return showViewWithOptions(res, dim, isBottom);
    }

    public View attachView(int res, boolean dim, boolean isBottom) {
        return showViewWithOptions(res, dim, isBottom);
    }

    public View createDialog(int res, boolean dim, boolean isBottom) {
        return showViewWithOptions(res, dim, isBottom);
    }

    public void dismissView(View view) {
        removeView(view);
    }

    public void dismissDialog(View view) {
        removeView(view);
    }

    public void removeDialogView(View view) {
        removeView(view);
    }
}
