/*
 * Adds translateX, which passes all four deltas unchanged to AnimationUtil.translate, so it moves
 * the view on both axes over 200 ms.
 */
package cn.ralledor.phone.app.util;

import android.view.View;

/**
 * 平移动画，见 {@link AnimationUtil}。
 */
public class AnimUtil extends AnimationUtil {

    public static void translateX(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        translate(view, fromXDelta, toXDelta, fromYDelta, toYDelta);
    }
}
