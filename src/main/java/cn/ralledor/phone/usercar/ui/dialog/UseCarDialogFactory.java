/*
 * Builds overlay views for the car pages from a layout resource, passing true for both flags of
 * the inherited DialogFactory.createView.
 */
package cn.ralledor.phone.usercar.ui.dialog;

import android.app.Activity;
import android.view.View;

import cn.ralledor.phone.app.util.DialogFactory;

/**
 * 用车页面的弹层：整宽、贴底、背后变暗。弹层加上时不可见，由调用方显示和隐藏。
 */
public class UseCarDialogFactory extends DialogFactory {

    public UseCarDialogFactory(Activity activity) {
        super(activity);
    }

    /**
     * 由布局建一个贴底的弹层
     */
    public View createView(int res) {
        return createView(res, true, true);
    }
}
