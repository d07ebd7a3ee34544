/*
 * Payment page data: the available payment gateways and the order being paid. getDefaultPay picks
 * the flagged gateway. OrderInfo turns its full date-time strings into display pieces through
 * DateUtils.formatDate, and it parses the numeric polling settings, which are kept as strings.
 */
package cn.ralledor.phone.train.train2021.bean;

import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:订单支付信息
 */

public class TrainPayInfo {

    public ArrayList<WayOfPay> GateWayList;
    public OrderInfo orderInfo;

    /**
     * Scans GateWayList in order and returns the first entry whose defaultpay is 1. Returns null
     * when the list is null or empty, or when no entry is flagged.
     */
    public WayOfPay getDefaultPay() {
        if (GateWayList != null && GateWayList.size() > 0) {
            for (WayOfPay pay : GateWayList) {
                if (pay.defaultpay == 1) {
                    return pay;
                }
            }
        }
        return null;
    }


    public class OrderInfo {
        public List<Tickets> tickets;
        public String deptime;
        public String arrtime;
        public String costDay;//历时
        public String paystatus;//支付状态
        public String totalorderprice;
        public String trainno;
        public String orderno;
        public String payTime;
        public String deptimeFormat;//yyyy-MM-dd HH:mm:ss
        public String fromstation;
        public String tostation;
        public String arrtimeFormat;
        public String num;
        public String intervalTime;//间隔时间
        public String totalTime;//最大查询时间
        public String timeCost;
        public String stationByIdCard;//是否车站拿票

        /**
         * Passes deptimeFormat to DateUtils.formatDate with the source pattern yyyy-MM-dd HH:mm:ss
         * and the target pattern HH:mm. The result is the departure time of day.
         */
        public String getOnlyDepartTime() {
            //yyyy-MM-dd HH:mm:ss
            return DateUtils.formatDate(deptimeFormat, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }

        /**
         * Same source pattern as getOnlyDepartTime, but the target pattern yyyy-MM-dd keeps only
         * the date.
         */
        public String getOnlyDepartDate() {
            return DateUtils.formatDate(deptimeFormat, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }

        public String getOnlyArriveTime() {
            //yyyy-MM-dd HH:mm:ss
            return DateUtils.formatDate(arrtimeFormat, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        }

        /**
         * Parses the totalTime string as a decimal int and widens it to long. A null, empty or
         * non-numeric value throws NumberFormatException.
         */
        public long getQueryTotalTime(){
            return Integer.parseInt(totalTime);
        }

        /**
         * Parses intervalTime the same way as getQueryTotalTime, and also throws
         * NumberFormatException when the string is not a number.
         */
        public long getQueryIntervalTime(){
            return Integer.parseInt(intervalTime);
        }

        /**
         * Uses the same source pattern. The target pattern builds month, day, weekday and time
         * with fixed text around them; E is the weekday in SimpleDateFormat patterns.
         */
        public String getShowTopDepartTime() {
            return DateUtils.formatDate(deptimeFormat, "yyyy-MM-dd HH:mm:ss", "M月d日 E HH:mm发车");
        }

        public class Tickets {
            public String ticketprice;
            public String seatname;
            public String seatclassname;
            public String payTime;
            public String hid;
            public String oldticketid;
            public String passengername;
            public String passengertype;
            public String passengertypename;
            public String passengerdocid;
            public String passengerdoctypename;
            public String id;
        }
    }
}
