/*
 * Applies the shared starting status bar style through StatusBarUtil.initStatusBar.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;

/**
 * 状态栏设置，见 {@link StatusBarUtil}。
 */
public class StatusBarHelper {

    public static void setup(Activity activity) {
        StatusBarUtil.initStatusBar(activity);
    }
}
