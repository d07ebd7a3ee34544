/*
 * Four names for one action. Each passes the context, the view and the design width and height
 * straight to DensityUtils.resizeByRatio, so all four behave exactly alike. A change in sizing
 * therefore belongs in resizeByRatio, which they all share.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.view.View;

/**
 * 轮播图尺寸：宽度铺满，高度按设计稿比例（见 {@link DensityUtils#resizeByRatio}）。
 */
public class BannerUtils extends DensityUtils {

    public static void setRatioSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void setViewRatio(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void setViewSize(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void setupBanner(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }
}
