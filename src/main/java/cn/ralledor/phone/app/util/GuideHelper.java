package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;

/**
 * 首次打开的新手引导：记录是否已经显示过。
 */
public class GuideHelper {

    private static final String PREFS = "guide";
    private static final String KEY_SHOWN = "guide_shown";

    public static boolean isShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    /**
     * Marks the guide as seen, so the next start goes straight to the home page.
     */
    public static void show(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
