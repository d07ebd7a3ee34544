package app.feature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date lists for the default sale calendar that CalendarBuilder makes when none is cached: dates
 * are "yyyy-MM-dd", months "yyyy-MM".
 */
class ShareUtil {

    /** isweek of today. */
    static final int TODAY = 1;
    /** isweek of a Saturday or Sunday. */
    static final int WEEKEND = 3;
    /** isweek of any other day. */
    static final int WEEKDAY = 4;

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    private static SimpleDateFormat monthFormat() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    }

    private static Calendar parse(SimpleDateFormat format, String text) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(text));
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
        return calendar;
    }

    /** count days from today on, today first. */
    static List<String> getMonths(int count) {
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = dateFormat();
        for (int i = 0; i < count; i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** Every date from fromDate to toDate, both included. */
    static List<String> getDatesBetween(String fromDate, String toDate) {
        SimpleDateFormat format = dateFormat();
        Calendar day = parse(format, fromDate);
        Calendar end = parse(format, toDate);
        List<String> dates = new ArrayList<>();
        while (!day.after(end)) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** The months the two dates span, both included: "2024-01-20".."2024-03-02" gives three. */
    static List<String> getMonthsBetween(String fromDate, String toDate) {
        SimpleDateFormat format = dateFormat();
        SimpleDateFormat months = monthFormat();
        Calendar month = parse(format, fromDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = parse(format, toDate);
        List<String> result = new ArrayList<>();
        while (!month.after(end)) {
            result.add(months.format(month.getTime()));
            month.add(Calendar.MONTH, 1);
        }
        return result;
    }

    static int getDaysInMonth(String yearMonth) {
        return parse(monthFormat(), yearMonth).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The two-digit day of the month, "05" for the fifth. */
    static String getNday(String date) {
        return date.substring(date.length() - 2);
    }

    /** TODAY, WEEKEND or WEEKDAY. */
    static int isWeekend(String date) {
        if (dateFormat().format(Calendar.getInstance().getTime()).equals(date)) {
            return TODAY;
        }
        int weekday = parse(dateFormat(), date).get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? WEEKEND : WEEKDAY;
    }
}
