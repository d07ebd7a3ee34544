package display;

import android.content.Context;

/**
 * Thresholds the order screens use to tell a soft keyboard from other layout changes: a change in
 * a root view's bottom larger than the threshold counts as the keyboard opening or closing.
 */
public class DisplayUtils {

    /** A third of the screen height, in pixels. */
    public static int getLayoutThreshold(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public static int getKeyboardThreshold(Context context) {
        return getLayoutThreshold(context);
    }

    public static int getLayoutChangeThreshold(Context context) {
        return getLayoutThreshold(context);
    }

    /** The status bar height in pixels, 0 when the system does not give one. */
    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
