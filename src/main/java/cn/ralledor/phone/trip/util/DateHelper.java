/*
 * Two static string helpers for ticket dates. Neither checks the format, so short or non-numeric
 * input throws from substring or parseInt.
 */
package cn.ralledor.phone.trip.util;

/**
 * 门票可订日期的换算，供日历页使用。
 */
public class DateHelper {

	/**
	 * 从 fromMonth（yyyy-MM）所在月到 toDate（yyyy-MM-dd...）所在月一共几个月，两头都算，
	 * 例如 2017-05 到 2017-07-02 为 3。
	 */
	public static int monthsBetween(String fromMonth, String toDate) {
		// Fixed offsets: the year is at 0–4 and the month at 5–7, so the separator at index 4 is
		// skipped.
		int fromYear = Integer.parseInt(fromMonth.substring(0, 4));
		int from = Integer.parseInt(fromMonth.substring(5, 7));
		int toYear = Integer.parseInt(toDate.substring(0, 4));
		int to = Integer.parseInt(toDate.substring(5, 7));
		// E.g. 2016-11 to 2017-02-10 gives 1*12 + (2-11) + 1 = 4; a toDate month earlier than
		// fromMonth gives zero or less.
		return (toYear - fromYear) * 12 + (to - from) + 1;
	}

	/**
	 * 日历页要的日期：只取 yyyy-MM-dd，去掉时间部分。
	 */
	public static String formatPlayDate(String playDate) {
		// Null and strings of ten characters or fewer come back unchanged.
		if (playDate == null || playDate.length() <= 10) {
			return playDate;
		}
		return playDate.substring(0, 10);
	}
}
