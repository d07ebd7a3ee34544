/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat with Chinese locale,
 * because SimpleDateFormat instances are not safe to share across threads.
 */
package cn.ralledor.phone.app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {
    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    public DateFormatUtil() {
    }

    public static SimpleDateFormat getDateFormat() {
        if (formatCache.get() == null) {
            formatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }

        return formatCache.get();
    }
}
