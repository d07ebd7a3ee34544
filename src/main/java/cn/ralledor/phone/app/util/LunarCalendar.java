/*
 * Builds the inherited DateUtils date from the given Calendar.
 */
package cn.ralledor.phone.app.util;

import java.util.Calendar;

/**
 * 农历日期，见 {@link DateUtils}。
 */
public class LunarCalendar extends DateUtils {

    public LunarCalendar(Calendar calendar) {
        super(calendar);
    }
}
