/*
 * Reads the orientation, the screen size in pixels and the pixel-to-dip conversion from the
 * context's resources.
 */
package com.bririvan.sdk.platform.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers of the ad SDK.
 */
public class OpenUtils {

    public static boolean isVertical(Context context) {
        // Anything other than landscape counts as vertical, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole number: 301 px at density 2
        // gives 150.5 + 0.5, which is cast to 151.
        return (int) (px / density + 0.5f);
    }
}
