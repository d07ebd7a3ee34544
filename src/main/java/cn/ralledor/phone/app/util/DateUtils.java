/*
 * Static helpers convert between date texts, Date and Calendar, and instances work out lunar
 * dates. Most text goes through parseDate, which picks candidate patterns from the shape of the
 * text, and through format, which builds a new China-locale formatter on each call. Unreadable
 * input mostly comes back unchanged, as "", or as today. Day counts come from daysBetween, which
 * compares calendar days rather than elapsed time; the relative labels, comparisons and date
 * ranges all rest on it. The constructor walks LUNAR_INFO from 1900-01-31 and stores the lunar
 * year, month, day and leap flag that the getters and festival lookup read.
 */
package cn.ralledor.phone.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日期工具：公历日期的格式化、解析和比较，以及农历（1900-2100）。
 * Dates travel as "yyyy-MM-dd" text unless a pattern says otherwise. An instance holds one day
 * and answers its lunar date.
 */
public class DateUtils {

    /**
     * The default of format when a pattern is null or empty.
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_TEXTS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    // ////////////////////////// 格式 //////////////////////////

    public static SimpleDateFormat getDateFormat() {
        // A new instance on each call, since one SimpleDateFormat must not be used from several
        // threads at once.
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Locale.CHINA keeps the output the same whatever the device locale is.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? PATTERN_DATE : pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" of the calendar's day.
     */
    public static String formatDate(Calendar calendar) {
        return calendar == null ? "" : format(calendar.getTime(), PATTERN_DATE);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String format(Calendar calendar) {
        return formatDate(calendar);
    }

    /**
     * The date in pattern, "yyyy-MM-dd" when pattern is null.
     */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Rewrites any date text that {@link #parseDate(String, String)} reads in pattern ("yyyy-MM-dd"
     * for null). Unreadable text is returned as it is.
     */
    public static String formatDate(String date, String pattern) {
        // The text is parsed with the guessed patterns, not with pattern, so input and output
        // forms may differ: "2024/03/05" with "MM月dd日" gives "03月05日".
        Date d = parseDate(date, null);
        return d == null ? StringUtils.nullToEmpty(date) : format(d, pattern);
    }

    /**
     * Normalises a date text to "yyyy-MM-dd": "2024-3-5 08:00" gives "2024-03-05".
     */
    public static String formatDate(String date) {
        return formatDate(date, PATTERN_DATE);
    }

    public static String normalizeDate(String date) {
        return formatDate(date);
    }

    /**
     * Converts a date or time text from one pattern to another; on failure the text comes back
     * unchanged: ("08:30", "HH:mm", "HH点mm分") gives "08点30分".
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        // Unlike the two-argument form, only fromPattern is tried here.
        Date d = parse(date, fromPattern);
        return d == null ? StringUtils.nullToEmpty(date) : format(d, toPattern);
    }

    public static String convertFormat(String date, String fromPattern, String toPattern) {
        return formatDate(date, fromPattern, toPattern);
    }

    public static String reformat(String date, String fromPattern, String toPattern) {
        return formatDate(date, fromPattern, toPattern);
    }

    /**
     * "yyyy-MM-dd HH:mm" text as "MM月dd日 HH:mm"; unreadable text unchanged.
     */
    public static String format(String dateTime) {
        // "2024-03-05 08:30" gives "03月05日 08:30", but a text without the time fails the pattern
        // and comes back unchanged.
        return formatDate(dateTime, "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
    }

    public static String toDisplayFormat(String dateTime) {
        // Reads only the "yyyy年MM月dd日 HH:mm" form, so a dash date or a text without the time comes
        // back unchanged.
        return formatDate(dateTime, "yyyy年MM月dd日 HH:mm", "MM月dd日 HH:mm");
    }

    public static String formatMonthDay(Calendar calendar) {
        return calendar == null ? "" : format(calendar.getTime(), "MM月dd日");
    }

    /**
     * Accepts any form parseDate reads, so "20240305" also gives "03月05日".
     */
    public static String formatMonthDay(String date) {
        return formatDate(date, "MM月dd日");
    }

    public static String toMonthDay(String date) {
        return formatMonthDay(date);
    }

    public static String formatYearMonthDay(String date) {
        return formatDate(date, "yyyy年MM月dd日");
    }

    public static String formatYear(Calendar calendar) {
        return calendar == null ? "" : format(calendar.getTime(), "yyyy年");
    }

    public static String getDateText(Calendar calendar) {
        return formatMonthDay(calendar);
    }

    public static String getDateText(String date) {
        return formatMonthDay(date);
    }

    public static String formatShowDate(Calendar calendar) {
        return formatMonthDay(calendar);
    }

    public static String toDisplayDate(Calendar calendar) {
        // Month, day and week name, such as "03月05日 周二" for 2024-03-05.
        return formatMonthDay(calendar) + " " + getWeekday(calendar);
    }

    public static String formatDisplayDate(String date) {
        return formatMonthDay(date);
    }

    /**
     * "02:30" (hours and minutes) as "2小时30分", "00:45" as "45分"; other text unchanged.
     */
    public static String formatCostTime(String costTime) {
        // A text without ":" is returned as it is, and null becomes "".
        if (costTime == null || !costTime.contains(":")) {
            return StringUtils.nullToEmpty(costTime);
        }
        String[] parts = costTime.split(":");
        // parts[0] holds the hours and parts[1] the minutes.
        int hours = StringUtils.toInt(parts[0]);
        int minutes = StringUtils.toInt(parts[1]);
        // The minutes always show and the hours show only above zero, so a whole number of hours
        // still ends in "0分".
        return (hours > 0 ? hours + "小时" : "") + minutes + "分";
    }

    // ////////////////////////// 当前时间 //////////////////////////

    public static String getCurrentDate() {
        return format(new Date(), PATTERN_DATE);
    }

    public static String getToday() {
        return getCurrentDate();
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String today() {
        return getCurrentDate();
    }

    public static String currentDate() {
        return getCurrentDate();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of now.
     */
    public static String currentTime() {
        return format(new Date(), PATTERN_TIME);
    }

    public static String getNowTime() {
        return currentTime();
    }

    // ////////////////////////// 解析 //////////////////////////

    /**
     * Parses with pattern; a null pattern tries "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd" and "yyyy年MM月dd日". Returns null when nothing fits.
     */
    public static Date parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        if (!TextUtils.isEmpty(pattern)) {
            // When a pattern is given, no other form is tried.
            return parse(date, pattern);
        }
        // The trimmed text chooses the candidate list, so digit-only, 年, slash and dash texts
        // never try each other's patterns.
        String text = date.trim();
        String[] patterns;
        // Exactly eight digits, as in "20240305".
        if (Pattern.matches("\\d{8}", text)) {
            patterns = new String[]{"yyyyMMdd"};
        } else if (text.contains("年")) {
            patterns = new String[]{"yyyy年MM月dd日"};
        } else if (text.contains("/")) {
            patterns = new String[]{"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};
        } else {
            // Longest pattern first: DateFormat.parse accepts a match of only the leading part of
            // the text, so trying "yyyy-MM-dd" first would succeed on "2024-03-05 08:30" and drop
            // the time.
            patterns = new String[]{PATTERN_TIME, "yyyy-MM-dd HH:mm", PATTERN_DATE};
        }
        // The first pattern that parses is used.
        for (String p : patterns) {
            Date d = parse(text, p);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing makes values such as month 13 or February 30 fail instead of
            // rolling into a later month.
            sdf.setLenient(false);
            // The text is trimmed here as well, because callers can reach this method directly
            // with untrimmed text.
            return sdf.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The day of a date text as a Calendar; today when the text cannot be read.
     */
    public static Calendar parseDate(String date) {
        // The calendar starts at now, so unreadable text leaves the current date and time in it.
        Calendar calendar = Calendar.getInstance();
        Date d = parseDate(date, null);
        if (d != null) {
            // The time of day comes from the text, so a "yyyy-MM-dd" text gives midnight.
            calendar.setTime(d);
        }
        return calendar;
    }

    public static Calendar parseCalendar(String date) {
        return parseDate(date);
    }

    public static Calendar toCalendar(String date) {
        return parseDate(date);
    }

    public static Calendar stringToCalendar(String date) {
        return parseDate(date);
    }

    /**
     * Midnight at the start of the day; null gives today.
     */
    public static Calendar getCalendar(String date) {
        // Unreadable text also gives today, by way of parseDate.
        Calendar calendar = date == null ? Calendar.getInstance() : parseDate(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // ////////////////////////// 计算和比较 //////////////////////////

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        // A null date counts from now.
        calendar.setTime(date == null ? new Date() : date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * A new calendar days after the given one; the argument is not changed.
     */
    public static Calendar addDays(Calendar calendar, int days) {
        // Working on a new calendar leaves the caller's calendar where it was; a null calendar
        // counts from now.
        Calendar result = Calendar.getInstance();
        if (calendar != null) {
            result.setTimeInMillis(calendar.getTimeInMillis());
        }
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    /**
     * Whole calendar days from start to end, negative when end is earlier.
     */
    public static int daysBetween(Date start, Date end) {
        // A null on either side gives 0, the same result as for the same day.
        if (start == null || end == null) {
            return 0;
        }
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        // Each side's calendar day is counted, not the elapsed milliseconds. So 2024-03-05 23:00
        // to 2024-03-06 01:00 is 1 day, though only 2 hours apart, and a daylight-saving change
        // cannot shift the count.
        long startDay = dayNumber(s);
        long endDay = dayNumber(e);
        return (int) (endDay - startDay);
    }

    public static int daysBetween(String start, String end) {
        // Unreadable text on either side gives 0.
        return daysBetween(parseDate(start, null), parseDate(end, null));
    }

    private static long dayNumber(Calendar c) {
        // Rebuilding the year, month and day at UTC midnight, with clear() zeroing the time
        // fields, makes every value an exact multiple of 86400000 ms with no zone offset, so the
        // division is exact.
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / 86400000L;
    }

    /**
     * Days from today to the date, or Integer.MIN_VALUE when it cannot be read.
     */
    private static int daysFromToday(String date) {
        Date d = parseDate(date, null);
        if (d == null) {
            // No date the parser reads is this far from today, so isToday, isTomorrow and
            // isDayAfterTomorrow are all false for unreadable text.
            return Integer.MIN_VALUE;
        }
        // Counting from now by calendar day, so a later hour of today still counts as 0.
        return daysBetween(new Date(), d);
    }

    public static boolean isToday(String date) {
        return daysFromToday(date) == 0;
    }

    public static boolean isTomorrow(String date) {
        return daysFromToday(date) == 1;
    }

    public static boolean isDayAfterTomorrow(String date) {
        return daysFromToday(date) == 2;
    }

    /**
     * True when date is the same day as other or later; false when either cannot be read.
     */
    public static boolean isNotBefore(String date, String other) {
        Date d = parseDate(date, null);
        Date o = parseDate(other, null);
        // Time of day is ignored, so "2024-03-05 23:00" is not before "2024-03-05".
        return d != null && o != null && daysBetween(o, d) >= 0;
    }

    public static boolean isDateNotBefore(String date, String other) {
        return isNotBefore(date, other);
    }

    public static boolean isSameOrAfter(String date, String other) {
        return isNotBefore(date, other);
    }

    public static boolean compareDate(String date, String other) {
        return isNotBefore(date, other);
    }

    public static boolean isSameDay(String date, String other) {
        Date d = parseDate(date, null);
        Date o = parseDate(other, null);
        return d != null && o != null && daysBetween(o, d) == 0;
    }

    // ////////////////////////// 星期 //////////////////////////

    /**
     * "周一" for Calendar.MONDAY and so on; "" outside 1..7.
     */
    public static String getWeekName(int dayOfWeek) {
        // Calendar.SUNDAY is 1, so 1 gives "周日" and 7 gives "周六"; the array is indexed from 0.
        return dayOfWeek >= 1 && dayOfWeek <= 7 ? WEEK_NAMES[dayOfWeek - 1] : "";
    }

    public static String getWeekName(Calendar calendar) {
        return calendar == null ? "" : getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    public static String getWeekday(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekday(Calendar calendar) {
        return getWeekName(calendar);
    }

    public static String getWeekDay(Calendar calendar) {
        return getWeekName(calendar);
    }

    public static String getWeekday(String date) {
        Date d = parseDate(date, null);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return getWeekName(calendar);
    }

    public static String getWeekDay(String date) {
        return getWeekday(date);
    }

    /**
     * "星期一" and so on.
     */
    public static String getWeekText(Calendar calendar) {
        // Same indexing as WEEK_NAMES, but in the full "星期" form.
        return calendar == null ? "" : WEEK_TEXTS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "今天", "明天" or "后天" for the next three days, otherwise the week name.
     */
    public static String getDayText(Calendar calendar) {
        String note = getDayNote(calendar);
        // An empty note means the day is not today, tomorrow or the day after.
        return TextUtils.isEmpty(note) ? getWeekName(calendar) : note;
    }

    public static String getDayText(String date) {
        // Unreadable text becomes today through parseDate and so gives "今天"; getDayName returns ""
        // instead.
        return getDayText(parseDate(date));
    }

    /**
     * "今天", "明天" or "后天", else the week name; "" when the date cannot be read.
     */
    public static String getDayName(String date) {
        if (parseDate(date, null) == null) {
            return "";
        }
        return getDayText(date);
    }

    public static String getDayLabel(Calendar calendar) {
        return getDayText(calendar);
    }

    public static String getDateLabel(Calendar calendar) {
        return getDayText(calendar);
    }

    /**
     * "今天", "明天", "后天", or "" for other days.
     */
    public static String getDayNote(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        // Counted from now by calendar day, so past days and days three or more ahead fall to the
        // default.
        switch (daysBetween(new Date(), calendar.getTime())) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return "";
        }
    }

    // ////////////////////////// 校验 //////////////////////////

    public static boolean isEmail(String email) {
        // The text is trimmed before matching, and the part after "@" must contain at least one
        // dot.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
    }

    // ////////////////////////// 农历 //////////////////////////

    private static final long[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * Indexed by lunarMonth - 1.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * Chosen by day / 10 in lunarDayText.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * These four fields are set once, by the constructor.
     */
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private boolean leapMonth;
    /**
     * A copy of the day, which lunarText reads again to find its festival.
     */
    private final Calendar calendar;

    protected DateUtils() {
        this(Calendar.getInstance());
    }

    /**
     * Works out the lunar date of the calendar's day (1900-01-31 to 2100-12-31).
     */
    public DateUtils(Calendar cal) {
        calendar = Calendar.getInstance();
        // Copying the millis means later changes to the caller's calendar do not reach this one.
        calendar.setTimeInMillis(cal.getTimeInMillis());
        // clear() zeroes the time fields, so the base is midnight local time.
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        // An offset of 0 ends as year 1900, month 1, day 1, because neither loop runs.
        int offset = daysBetween(base.getTime(), cal.getTime());

        int year;
        int temp = 0;
        // Subtracts whole lunar years while the offset is positive. If the offset hits exactly 0,
        // the year has already moved on to the next year and the day is its first day.
        for (year = 1900; year < 2101 && offset > 0; year++) {
            temp = yearDays(year);
            offset -= temp;
        }
        // Overshoot means the day lies in the year last subtracted, so its length is added back
        // and the year steps back to it.
        if (offset < 0) {
            offset += temp;
            year--;
        }
        lunarYear = year;

        // 0 when the year has no leap month; otherwise the number of the month that the leap month
        // follows.
        int leap = leapMonthOf(year);
        boolean inLeap = false;
        int month;
        // Months are counted the same way inside the year found, with the leap month placed after
        // month leap.
        for (month = 1; month < 13 && offset > 0; month++) {
            // The leap month follows the month it repeats.
            if (leap > 0 && month == leap + 1 && !inLeap) {
                // Stepping back lets this pass count the leap month under the number of the month
                // it repeats; the next pass counts the regular month leap + 1.
                --month;
                inLeap = true;
                temp = leapDays(year);
            } else {
                temp = monthDays(year, month);
            }
            // After the leap pass the month is back at leap. The flag clears on the following
            // pass, when the month reaches leap + 1 again and the regular month is counted.
            if (inLeap && month == leap + 1) {
                inLeap = false;
            }
            offset -= temp;
        }
        // An offset of exactly 0 at month leap + 1 is a month boundary. Just after the leap month,
        // the day opens the regular month leap + 1. Just after the regular month leap, it opens
        // the leap month.
        if (offset == 0 && leap > 0 && month == leap + 1) {
            if (inLeap) {
                inLeap = false;
            } else {
                inLeap = true;
                --month;
            }
        }
        // Overshoot means the day lies in the month last subtracted, so its length is added back
        // and the month steps back.
        if (offset < 0) {
            offset += temp;
            --month;
        }
        leapMonth = inLeap;
        lunarMonth = month;
        // The offset now counts days into the month from 0, hence the + 1.
        lunarDay = offset + 1;
    }

    private static int yearDays(int year) {
        // Twelve months of 29 days as the base.
        int sum = 348;
        long info = LUNAR_INFO[year - 1900];
        // Checks bits 0x8000 down to 0x10, one for each month 1 to 12 as in monthDays, and each
        // set bit adds a 30th day. For example, seven set bits and no leap month give 348 + 7 =
        // 355.
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((info & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonthOf(int year) {
        // The low four bits.
        return (int) (LUNAR_INFO[year - 1900] & 0xf);
    }

    private static int leapDays(int year) {
        if (leapMonthOf(year) != 0) {
            // Bit 0x10000 gives the leap month's length.
            return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
        }
        return 0;
    }

    private static int monthDays(int year, int month) {
        // Month 1 reads bit 0x8000 and month 12 reads bit 0x10.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * "初一" .. "三十".
     */
    public static String lunarDayText(int day) {
        // Days 10, 20 and 30 need their own text, because the general rule would give "十十" for 10.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For example, 21 gives DAY_TENS[2] + DAY_UNITS[0], which is "廿一".
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDayOfMonth() {
        return lunarDay;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    /**
     * The lunar month name, "正月" .. "腊月", with "闰" in front for a leap month.
     */
    public String getLunarMonthName() {
        // lunarMonth starts at 1.
        return (leapMonth ? "闰" : "") + LUNAR_MONTHS[lunarMonth - 1];
    }

    /**
     * Month and day, e.g. "正月初一". The month of a non-leap month is always two characters.
     */
    public String getLunarDate() {
        return getLunarMonthName() + lunarDayText(lunarDay);
    }

    public String getLunarMonthDay() {
        return getLunarDate();
    }

    /**
     * "初一" .. "三十".
     */
    public String getLunarDay() {
        return lunarDayText(lunarDay);
    }

    /**
     * What a calendar cell shows: the festival, else the month name on the first day, else the day.
     */
    public String lunarText() {
        // A festival, lunar or solar, comes before the month name or the day.
        String festival = getLunarFestival(calendar);
        if (!TextUtils.isEmpty(festival)) {
            return festival;
        }
        // Day 1 shows the month name, such as "腊月", instead of "初一".
        return lunarDay == 1 ? getLunarMonthName() : getLunarDay();
    }

    /**
     * Same text as {@link #lunarText()}.
     */
    @Override
    public String toString() {
        return lunarText();
    }

    /**
     * The lunar or solar festival of the day ("春节", "中秋节", "元旦", ...), or "".
     */
    public static String getLunarFestival(Calendar cal) {
        if (cal == null) {
            return "";
        }
        // A separate lunar date is built for cal, so this works for any calendar, not only an
        // instance's own day.
        DateUtils lunar = new DateUtils(cal);
        // Lunar festivals apply only in regular months, so a repeated leap month does not show
        // them twice.
        if (!lunar.leapMonth) {
            int m = lunar.lunarMonth;
            int d = lunar.lunarDay;
            if (m == 1 && d == 1) return "春节";
            if (m == 1 && d == 15) return "元宵节";
            if (m == 5 && d == 5) return "端午节";
            if (m == 7 && d == 7) return "七夕";
            if (m == 8 && d == 15) return "中秋节";
            if (m == 9 && d == 9) return "重阳节";
            if (m == 12 && d == 8) return "腊八节";
            // The last day of month 12, which is 29 or 30 depending on the year.
            if (m == 12 && d == lunar.lastDayOfLunarMonth()) return "除夕";
        }
        // Solar festivals are checked only when no lunar one matched, so a day that is both shows
        // the lunar name.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (month == 1 && day == 1) return "元旦";
        if (month == 2 && day == 14) return "情人节";
        if (month == 5 && day == 1) return "劳动节";
        if (month == 6 && day == 1) return "儿童节";
        if (month == 10 && day == 1) return "国庆节";
        if (month == 12 && day == 25) return "圣诞节";
        return "";
    }

    /**
     * The length of the current month as a regular month; only called for non-leap months.
     */
    private int lastDayOfLunarMonth() {
        return monthDays(lunarYear, lunarMonth);
    }

    public static String getLunarDate(Calendar cal) {
        return cal == null ? "" : new DateUtils(cal).getLunarDate();
    }

    public static String getCalendarText(Calendar cal) {
        return getLunarFestival(cal);
    }

    public static String getLunarCalendarText(Calendar cal) {
        return getLunarFestival(cal);
    }

    // ////////////////////////// 日期列表 //////////////////////////

    /**
     * Every day from start to end, both included.
     */
    public static List<Date> getDateRange(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        // A null bound gives an empty list.
        if (start == null || end == null) {
            return dates;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        // Calendar days are compared, so neither bound's time of day matters; if start is after
        // end the list is empty. Each entry keeps start's time of day.
        while (daysBetween(c.getTime(), end) >= 0) {
            // getTime returns a new Date each time, so later add calls do not change earlier
            // entries.
            dates.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * "yyyy-MM-dd" of the day days after today.
     */
    public static String futureDate(int days) {
        // A negative days count gives a past date.
        return format(addDays(new Date(), days), PATTERN_DATE);
    }

    /**
     * Whether the date text is today ("yyyy-MM-dd" or any form {@link #parseDate(String, String)}
     * reads).
     */
    public static boolean isSameDay(String date) {
        // This one-argument form compares with today; the two-argument isSameDay compares two
        // texts.
        return isToday(date);
    }

    public static String toDateText(Calendar calendar) {
        return formatMonthDay(calendar);
    }

    public static String toWeekText(Calendar calendar) {
        return getWeekName(calendar);
    }

    public static String toDayText(Calendar calendar) {
        return getDayText(calendar);
    }

    public static String toLunarText(Calendar calendar) {
        return getLunarDate(calendar);
    }

    public static String toLunarDate(Calendar calendar) {
        return getLunarDate(calendar);
    }

    /**
     * The day of a date text; today when it cannot be read.
     */
    public static Calendar getOneCalendar(String date) {
        return parseDate(date);
    }

    /**
     * The date in pattern, "yyyy-MM-dd" when pattern is null.
     */
    public static String dateToString(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String timeStringConvert(String date, String fromPattern, String toPattern) {
        return formatDate(date, fromPattern, toPattern);
    }

    public static String formatDisplay(String date) {
        return formatMonthDay(date);
    }

    /**
     * "今天", "明天" or "后天" for a date text, "" for other days.
     */
    public static String getRelativeDayLabel(String date) {
        Date d = parseDate(date, null);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Unlike getDayText, unreadable text gives "" here, not "今天".
        return getDayNote(c);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String themonth() {
        return getCurrentDate();
    }
}
