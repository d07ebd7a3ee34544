package cn.ralledor.phone.app.util;

import java.util.Date;

/**
 * 日期解析，见 {@link DateUtils}。
 */
public class DateParser extends DateUtils {

    /**
     * Reads "yyyy-MM-dd" and the other forms of {@link DateUtils#parseDate(String, String)}; null
     * when it cannot.
     */
    public static Date parse(String date) {
        return parseDate(date, null);
    }
}
