package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/**
 * 状态栏：透明沉浸、颜色和文字深浅。
 */
public class StatusBarUtil {

    /**
     * Transparent status bar with the content drawn under it and dark text, the style every page
     * starts with. The page's root view fits the system window to keep clear of it.
     */
    public static void initStatusBar(Activity activity) {
        setTranslucent(activity);
        setStatusBarDarkFont(activity, true);
    }

    public static void applyStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    /**
     * Transparent status bar with the content drawn under it.
     */
    public static void setTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark (for light backgrounds) or light status bar icons and text.
     */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setStatusBarDarkFont(activity, dark);
    }

    /**
     * Colours the status bar with a colour resource, with text dark enough to read on it.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null) {
            return;
        }
        int color = ColorUtil.getColorSafe(activity, colorRes);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setStatusBarDarkFont(activity, isLightColor(color));
    }

    /**
     * True when the colour's luminance is at least half, so dark text reads on it.
     */
    public static boolean isLightColor(@ColorInt int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5;
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtils.getStatusBarHeight(context);
    }
}
