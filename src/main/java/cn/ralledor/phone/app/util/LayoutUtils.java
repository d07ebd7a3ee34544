/*
 * Offers three names for one resize: each method passes the view and its design width and height
 * straight to the inherited resizeByRatio, so all three behave the same.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.view.View;

/**
 * 按设计稿比例调整 View 大小，见 {@link DensityUtils#resizeByRatio}。
 */
public class LayoutUtils extends DensityUtils {

    public static void adaptImageSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void setViewSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void adaptHeight(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }
}
