/*
 * Holds one month of the coach-ticket calendar: a year-month key and the day entries shown in its
 * grid. HomeCalendarView splits the key on "-" and reads it as year, then month. MonthAdapter
 * reads each day's string fields to choose the cell's text and colour and whether the cell is
 * enabled.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

public class CoachCalendarBean {
    private String yymm;
    private List<DaysBean> days;

    public String getYymm() {
        return yymm;
    }

    public void setYymm(String yymm) {
        this.yymm = yymm;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    /**
     * One grid cell. HomeCalendarView also builds padding cells with an empty date and a solar day
     * of "-1", and MonthAdapter renders those blank.
     */
    public static class DaysBean {
        /**
         * Full date string. MonthAdapter splits it on "-" as year, month, day to find today, and
         * compares the whole string with the selected date.
         */
        private String festivaldate;
        private String nday;
        private String yday;
        private String isweek;
        private String datestate;

        /**
         * Arguments follow field order: full date, lunar text, solar day, weekend flag, sale
         * state.
         */
        public DaysBean(String festivaldate, String nday, String yday, String isweek, String datestate) {
            this.festivaldate = festivaldate;
            this.nday = nday;
            this.yday = yday;
            this.isweek = isweek;
            this.datestate = datestate;
        }

        public String getFestivaldate() {
            return festivaldate;
        }

        public void setFestivaldate(String festivaldate) {
            this.festivaldate = festivaldate;
        }

        //阴历
        public String getNday() {
            return nday;
        }

        public void setNday(String nday) {
            this.nday = nday;
        }

        //阳历
        public String getYday() {
            return yday;
        }

        public void setYday(String yday) {
            this.yday = yday;
        }

        public String getIsweek() {
            return isweek;
        }

        public void setIsweek(String isweek) {
            this.isweek = isweek;
        }

        //datestate:2,可售日期，1，可购票且可提前购买，0不能购票
        public String getDatestate() {
            return datestate;
        }

        public void setDatestate(String datestate) {
            this.datestate = datestate;
        }
    }
}
