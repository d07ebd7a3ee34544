package cn.ralledor.phone.app.util;

/**
 * 星期名称。
 */
public class WeekNames {

    /**
     * "周日" for Calendar.SUNDAY through "周六" for Calendar.SATURDAY.
     */
    public static String get(int dayOfWeek) {
        return DateUtils.getWeekName(dayOfWeek);
    }
}
