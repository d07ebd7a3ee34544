/*
 * Builds a fallback calendar offline. For DEFAULT_DAYS it takes a list of dates from ShareUtil,
 * spans the months from the first to the last entry, and emits one MixCalendarBean per month with
 * a DaysBean for every day. Each day carries its date string, the ShareUtil-derived nday and
 * weekend flag, and a datestate of "1" or "0" from buildDateStates.
 */
package app.feature;

import cn.ralledor.phone.common.bean.MixCalendarBean;
import cn.ralledor.phone.common.bean.MixCalendarData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarBuilder {

    private static final Integer DEFAULT_DAYS = 30;

    /**
     * 根据默认日期个数，构建默认日期信息
     */
    private List<MixCalendarBean> buildMonths(int dateCount) {
        List<String> dateList = ShareUtil.getMonths(dateCount);
        // dateList must be non-empty, because its first and last entries bound both the date range
        // and the month list.
        String fromDate = dateList.get(0);
        String toDate = dateList.get(dateList.size() - 1);
        List<String> dateRange = ShareUtil.getDatesBetween(fromDate, toDate);
        Map<String, String> dateStates = buildDateStates(dateList, dateRange);
        List<String> yymm = ShareUtil.getMonthsBetween(dateList.get(0), toDate);
        List<MixCalendarBean> mixCalendarBeans = new ArrayList<>();
        String tempDate;
        for (String date : yymm) {
            MixCalendarBean bean = new MixCalendarBean();
            List<MixCalendarBean.DaysBean> daysBeans = new ArrayList<>();
            int dayCount = ShareUtil.getDaysInMonth(date);
            for (int i = 1; i <= dayCount; i++) {
                // Days are zero-padded to two digits, so month key M with day 7 becomes M + "-07"
                // and day 12 becomes M + "-12"; this must match the format of ShareUtil's dates
                // for the dateStates lookup to hit.
                tempDate = date + (i < 10 ? "-0" + i : "-" + i);
                MixCalendarBean.DaysBean daysBean = new MixCalendarBean.DaysBean();
                daysBean.setFestivaldate(tempDate);
                daysBean.setNday(ShareUtil.getNday(tempDate));
                daysBean.setYday(String.valueOf(i));
                daysBean.isweek = ShareUtil.isWeekend(tempDate);
                // Days absent from both lists default to "0".
                daysBean.datestate = dateStates.get(tempDate) == null ? "0" : dateStates.get(tempDate);
                daysBeans.add(daysBean);
            }
            bean.setYymm(date);
            bean.setDays(daysBeans);
            mixCalendarBeans.add(bean);
        }
        return mixCalendarBeans;
    }

    public MixCalendarData build() {
        MixCalendarData data = new MixCalendarData();
        data.daycount = DEFAULT_DAYS;
        data.result = buildMonths(DEFAULT_DAYS);
        return data;
    }

    /**
     * 构建日期有无可选，全部默认为无可选
     */
    private Map<String, String> buildDateStates(List<String> dateAll, List<String> dateRange) {
        Map<String, String> dateStates = new HashMap<>();
        for (String item : dateAll) {
            // Every listed date is marked "0" first, then the second loop overwrites dates in
            // dateRange with "1", so a date in both lists ends as "1".
            dateStates.put(item, "0");
        }
        for (String item : dateRange) {
            dateStates.put(item, "1");
        }
        return dateStates;
    }
}
