package cn.ralledor.phone.app.util;

import android.content.Context;

import app.misc.ActivityStackManager;

/**
 * 退出应用。
 */
public class ExitHelper {

    /**
     * The second back press within 2 s leaves, see {@link BackPressExitHelper}.
     */
    public static void handleBackPressed(Context context) {
        BackPressExitHelper.handleBackPress(context);
    }

    /**
     * Closes every open page.
     */
    public static void exitApp() {
        ActivityStackManager.getInstance().finishAll();
    }
}
