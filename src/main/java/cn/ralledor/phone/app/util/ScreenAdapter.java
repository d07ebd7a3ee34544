/*
 * Offers five names for one view resize, each passing straight to the inherited resizeByRatio, and
 * scales bitmaps drawn for xhdpi to the device density.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 屏幕适配：按设计稿比例调整 View（见 {@link DensityUtils#resizeByRatio}），按屏幕密度缩放图片。
 */
public class ScreenAdapter extends DensityUtils {

    /**
     * Density the bitmaps are drawn for (xhdpi).
     */
    private static final float DESIGN_DENSITY = 2.0f;

    public static void adapt(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void adaptView(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void adaptViewSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void fitView(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void fitViewSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    /**
     * Scales an xhdpi bitmap to the screen's density; null stays null.
     */
    public static Bitmap adaptBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // System display density over 2.0: on a 3.0 screen the scale is 1.5, so a 100×60 bitmap
        // becomes 150×90.
        float scale = Resources.getSystem().getDisplayMetrics().density / DESIGN_DENSITY;
        // Rounding can reach zero for tiny bitmaps on low-density screens, such as 1px times
        // 0.375, and createScaledBitmap rejects zero sizes, so each side is kept at least 1.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return adaptBitmap(bitmap);
    }
}
