/*
 * Adds parse, which reads a date text in any form DateUtils.parseDate accepts and gives null when
 * none fits.
 */
package cn.ralledor.phone.app.util;

import java.util.Date;

/**
 * 日期解析，见 {@link DateUtils}。
 */
public class DateParseUtils extends DateUtils {

    public static Date parse(String date) {
        return parseDate(date, null);
    }
}
