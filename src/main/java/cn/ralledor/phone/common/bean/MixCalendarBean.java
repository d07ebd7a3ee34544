/*
 * Holds one month of calendar cells: yymm names the month and days holds the per-day DaysBean
 * entries, or null if never set. getShowMonth turns yymm into a heading. Each DaysBean turns its
 * own codes into display text or sale-state checks, and needHide decides from today's date whether
 * its cell is hidden.
 */
package cn.ralledor.phone.common.bean;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 混合日历数据bean
 */
public class MixCalendarBean {

    /**
     * 年月
     */
    private String yymm;
    private List<DaysBean> days;

    public List<DaysBean> getDays() {
        return days;
    }

    /**
     * Splits on '-' and uses the first two parts: "YYYY-MM" gives "YYYY年MM月", and any extra parts
     * are ignored. A value with no '-', or a null or empty yymm, gives an empty string.
     */
    public String getShowMonth() {
        if (TextUtils.isEmpty(yymm))
            return "";
        String[] strings = yymm.split("-");
        if (strings.length > 1) {
            return strings[0] + "年" + strings[1] + "月";
        }
        return "";
    }

    public String getYymm() {
        return yymm;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    public void setYymm(String yymm) {
        this.yymm = yymm;
    }

    public static class DaysBean {

        /**
         * Festivaldate : 2017-11-01
         * nday : 01
         * Yday : 11-01
         * Isweek : 1   1.今天 2.周六或周日高亮显示 3.周六或周日 4.其他
         * dateState : 1    1.有余票 2.预售，显示预售   3.抢售  4.没余票  5.没班次或者没运营
         */
        public int isfestival;
        public String festivaldate;
        public String nday;
        public String yday;
        public int isweek;
        public String datestate;
        public int workrest;

        public String getFestivaldate() {
            return festivaldate;
        }

        /**
         * Maps workrest 1, 2 and 3 to 班, 休 and 假. Any other value, including the 0 left by either
         * constructor, shows as an empty string.
         */
        public String getWorkrestShow() {
            switch (workrest) {
                case 1:
                    return "班";
                case 2:
                    return "休";
                case 3:
                    return "假";
                default:
                    return "";
            }
        }

        public String getNday() {
            return nday;
        }

        /**
         * Hides the cell when festivaldate is empty or either calendar fails to build. Otherwise
         * only MONTH and DAY_OF_MONTH are compared, and YEAR is not read: a cell in another month
         * is shown, and a cell in this month is hidden when its day is more than DAY_OF_WEEK + 6
         * days before today. Example: today is the 15th, a Wednesday with DAY_OF_WEEK 4, so the
         * limit is -10; day 4 gives -11 and is hidden, and day 5 gives -10 and is shown.
         */
        public boolean needHide() {
            if (StringUtils.isEmpty(festivaldate)) {
                return true;
            }
            Calendar todayStartTime = null;
            Calendar selectDateStartTime = null;
            try {
                // The calendar built from a null argument is used as the reference for today.
                todayStartTime = DateUtils.getCalendar(null);
                selectDateStartTime = DateUtils.getCalendar(festivaldate);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            int currentMonth = todayStartTime.get(Calendar.MONTH);
            int festivalMonth = selectDateStartTime.get(Calendar.MONTH);
            int currentDay = todayStartTime.get(Calendar.DAY_OF_MONTH);
            int festivalDay = selectDateStartTime.get(Calendar.DAY_OF_MONTH);
            int firstWeekDay = todayStartTime.get(Calendar.DAY_OF_WEEK);

            if (currentMonth == festivalMonth) {
                //当前月，页面只显示到当前周日，所以日期减去周日，当日期小于-（当前周+到周日的天数），不显示
                if ((festivalDay - currentDay) < -(firstWeekDay + 7 - 1)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        public String getYday() {
            return yday;
        }

        /**
         * 是否能售卖
         *
         * @return
         */
        public boolean canSell() {
            // True only when datestate is exactly "1"; null or any other text gives false. This
            // check and the two below test different codes, so at most one of them is true.
            return "1".equals(datestate);
        }

        /**
         * 是否预售
         *
         * @return
         */
        public boolean canPreSell() {
            return "2".equals(datestate);
        }

        /**
         * 是否抢票
         *
         * @return
         */
        public boolean canGrabSell() {
            return "3".equals(datestate);
        }

        public void setFestivaldate(String festivaldate) {
            this.festivaldate = festivaldate;
        }

        public void setNday(String nday) {
            this.nday = nday;
        }

        public void setYday(String yday) {
            this.yday = yday;
        }

        public DaysBean() {
        }

        /**
         * Sets five fields; isfestival and workrest stay 0, so getWorkrestShow returns an empty
         * string for cells built this way.
         */
        public DaysBean(String festivaldate, String nday, String yday, int isweek, String datestate) {
            this.festivaldate = festivaldate;
            this.nday = nday;
            this.yday = yday;
            this.isweek = isweek;
            this.datestate = datestate;
        }
    }
}
