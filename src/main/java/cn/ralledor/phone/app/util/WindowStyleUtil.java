package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.os.Build;

/**
 * 沉浸式状态栏，见 {@link StatusBarUtil}。
 */
public class WindowStyleUtil {

    /**
     * Dark status bar text needs Android 6.0.
     */
    public static boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void apply(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }
}
