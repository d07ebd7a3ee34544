/*
 * Wraps text in a SpannableString coloured over its full length. A default grey span is always
 * set, and a second span is added when a semicolon-separated colour string is given. isNamedColor
 * decides whether each part is parsed as a colour name or as hex digits with "#" prepended.
 */
package text.color;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import util.StringChecks;

import java.util.HashMap;

/**
 * 文本颜色工具
 *
 */
public final class ColorSpans {

    public static final HashMap<String, Integer> colorCache = new HashMap<>();

    /**
     * 为文本设置前景色，颜色串以分号分隔
     *
     * @param originText 原始文本
     * @param originColor 原始颜色串
     * @return 带颜色的文本
     */
    public static SpannableString colorize(String originText, String originColor) {
        SpannableString mixColorString = new SpannableString(originText);

        //默认字符串的颜色为灰黑色
        int parsedColor = 0xFF666666;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(parsedColor);
        mixColorString.setSpan(colorSpan, 0, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no colour string, only the grey span is applied.
        if (originColor == null) {
            return mixColorString;
        }

        //设置颜色
        String[] keys = originColor.split(";");
        // Each part that parses overwrites parsedColor, so the last valid part wins:
        // "red;zz;00FF00" tries red, skips "zz" as unparsable, and ends on #00FF00.
        for (String key : keys) {
            //是否为常用颜色
            if (isNamedColor(key)) {
                parsedColor = Color.parseColor(key);
                continue;
            }
            try {
                parsedColor = Color.parseColor("#" + key);
            } catch (Exception e) {
                continue;
            }
        }
        colorSpan = new ForegroundColorSpan(parsedColor);
        //处理Span
        mixColorString.setSpan(colorSpan, 0, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mixColorString;
    }

    public static final boolean isNamedColor(String colorName) {
        if (StringChecks.isBlank(colorName)) {
            return false;
        }
        // 11种内置颜色
        String[] array = {"black", "darkgray", "gray", "lightgray", "white", "red", "green", "blue", "yellow", "cyan", "magenta"};
        for (String item : array) {
            if (item.equalsIgnoreCase(colorName)) {
                return true;
            }
        }
        return false;
    }
}
