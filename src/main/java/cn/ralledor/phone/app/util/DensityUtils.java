package cn.ralledor.phone.app.util;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.app.tool.ValidateUtils;

/**
 * 尺寸换算和按设计稿比例调整 View 大小，另有几个列表项文字的格式化。
 */
public class DensityUtils {

    /**
     * dp to px, rounded to nearest.
     */
    public static int dip2px(Context context, float dpValue) {
        return ViewUtils.dipToPixel(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPxInt(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** For whole dp values (Kotlin Int arguments do not widen to float). */
    public static int dpToPxInt(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /**
     * Makes the view as wide as its parent (or the screen) with the height in the design's
     * width:height ratio, e.g. 750 x 300 for a banner.
     */
    public static void resizeByRatio(Context context, View view, int width, int height) {
        ViewUtils.adjustViewSize(context, view, width, height);
    }

    public static void resizeImage(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void resizeView(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    public static void scaleView(Context context, View view, int width, int height) {
        resizeByRatio(context, view, width, height);
    }

    /**
     * Status bar height in dp, the padding a web page leaves at its top.
     */
    public static int getTopPadding(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(CommonUtils.getStatusBarHeight(context) / density);
    }

    public static boolean isMobile(String phone) {
        return ValidateUtils.isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return ValidateUtils.isMobile(phone);
    }

    /**
     * "周日" for Calendar.SUNDAY through "周六".
     */
    public static String getWeekName(int dayOfWeek) {
        return CommonUtils.getWeekdayName(dayOfWeek);
    }

    /**
     * "HH:mm" of a "yyyy-MM-dd HH:mm" time; other text unchanged.
     */
    public static String formatTime(String dateTime) {
        return DateUtils.formatDate(dateTime, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    /**
     * "MM月dd日" of a "yyyy-MM-dd" date or time; other text unchanged.
     */
    public static String formatDate(String dateTime) {
        return DateUtils.formatMonthDay(dateTime);
    }

    /**
     * Identity number with all but the first 4 and last 4 characters hidden.
     */
    public static String formatIdNumber(String idNumber) {
        return CommonUtils.maskString(idNumber, 4, 4);
    }

    public static String formatIdNum(String idNumber) {
        return formatIdNumber(idNumber);
    }

    /**
     * "MM月dd日" of a date or time text; other text unchanged.
     */
    public static String formatMonthDay(String dateTime) {
        return DateUtils.formatMonthDay(dateTime);
    }
}
