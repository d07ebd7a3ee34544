/*
 * Static helpers an activity calls for its status bar, soft keyboard and closing. Apart from the
 * version check, each one hands the work to StatusBarUtil or KeyboardUtils.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.os.Build;

/**
 * 页面的状态栏、软键盘和返回。
 */
public class ActivityUtils {

    /**
     * Dark status bar text needs Android 6.0.
     */
    public static boolean isStatusBarAdjustable(Activity activity) {
        // A null activity gives false; otherwise only the API level decides, and it must be 23 (M)
        // or higher.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void adjustStatusBar(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }

    public static boolean isSoftInputShown(Activity activity) {
        return KeyboardUtils.isKeyboardShowing(activity);
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void goBack(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
