package cn.ralledor.phone.app.util;

/**
 * 日期工具，见 {@link DateUtils}。
 */
public class DateUtil2 extends DateUtils {

    /**
     * "今天", "明天" or "后天", else the week name; "" when the date cannot be read.
     */
    public static String getDayName(String date) {
        if (parseDate(date, null) == null) {
            return "";
        }
        return getDayText(date);
    }
}
