/*
 * Color helpers that do not throw: blending goes through ColorUtils.blendARGB, lookups through
 * ContextCompat and Color.parseColor, and each failure is logged and replaced by a fallback. A
 * failed blend returns the first color; a failed lookup returns 0.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public class ColorUtil {
    //取深色
    public static @ColorInt int darken(@ColorInt int color) {
        // Mixes 30% black into the color, e.g. white channels become 255 × 0.7 = 178.5, truncated
        // to 178, giving 0xFFB2B2B2; alpha blends 255 with 255 and stays.
        return blendSafe(color, Color.BLACK);
    }

    //在两种颜色间取色。因为是异常安全的，可以直接使用这个函数调颜色。
    public static @ColorInt int blendSafe(@ColorInt final int color1, @ColorInt final int color2) {
        try {
            return blend(color1, color2, .3f);
        }catch (Exception e){
            e.printStackTrace();
            return color1;
        }
    }

    /**
     * Each channel, alpha included, is color1 × (1 − ratio) + color2 × ratio, so ratio 0 gives
     * color1 and 1 gives color2.
     */
    public static @ColorInt int blend(@ColorInt final int color1, @ColorInt final int color2,
                final float ratio) {
        try {
            return ColorUtils.blendARGB(color1, color2, ratio);
        }catch (Exception e){
            e.printStackTrace();
            return color1;
        }
    }

    public static @ColorInt int getColorSafe(@NonNull Context context, @ColorRes int id){
        try {
            return ContextCompat.getColor(context, id);
        }catch (Exception e){
            e.printStackTrace();
            return 0; //默认是透明
        }
    }

    //这个有时不要求异常安全，本函数也是异常安全的，没有异常时就与系统函数同，有异常时返回0（与透明色一样），
    //0(Color.TRANSPARENT)代表不需要上色
    public static int parseColorSafe(String v){
        try {
            // Null, empty and unparseable text all give 0, which cannot be told apart from a
            // parsed fully transparent black.
            if (TextUtils.isEmpty(v)) return 0;
            return Color.parseColor(v);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static @ColorInt int getColor(@NonNull Context context, @ColorRes int id) {
        return getColorSafe(context, id);
    }

    public static int parseColor(String v) {
        return parseColorSafe(v);
    }

    /**
     * The colour at ratio between two colours, see {@link #blend(int, int, float)}.
     */
    public static @ColorInt int blendColor(float ratio, @ColorInt int color1, @ColorInt int color2) {
        return blend(color1, color2, ratio);
    }

    /**
     * Takes the ratio first, like blendColor and unlike blend.
     */
    public static @ColorInt int evaluateColor(float ratio, @ColorInt int color1, @ColorInt int color2) {
        return blend(color1, color2, ratio);
    }

    public static @ColorInt int evaluate(float ratio, @ColorInt int color1, @ColorInt int color2) {
        return blend(color1, color2, ratio);
    }
}
