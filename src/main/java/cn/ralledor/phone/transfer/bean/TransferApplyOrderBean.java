/*
 * Serializable data for applying for a two-leg transfer order. It holds order-level flags and
 * limits, plus a journeyinfo list where index 0 is the first leg and index 1 the second. Order
 * helpers take the overall departure and arrival stations from those two indices and decide
 * child-ticket and seat-choice support. Each leg formats its own dates, times, fee, station names
 * and transfer kind for display. When legs are missing, the order helpers return an empty string
 * or false instead of throwing.
 */
package cn.ralledor.phone.transfer.bean;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferApplyOrderBean implements Serializable {

    public String ordertype;//订单类型 ，12:汽车票 13:火车票
    public String ordercontactphone;
    public boolean allowstudentbuy;//存在学生行程
    public String tipstitle;
    public String tipstext;
    public String tickettype;//是否可以购买儿童票  2儿童票
    public int viewnum;//最大展示乘机人个数
    public int maxpeoplenum;//最大可创建订单人数

    public List<ApplyJourneyinfo> journeyinfo;//经停List

    /**
     * Needs at least two legs. With only one leg the result is "", not that leg's arrival station.
     */
    public String getArrivalStationName() {
        //确定到达站名称(最后一站名称)
        if (journeyinfo != null && journeyinfo.size() > 1) {
            return journeyinfo.get(1).arrivalstationname;
        } else {
            return "";
        }
    }

    /**
     * A single leg is enough for the departure station.
     */
    public String getDepartureStationName() {
        //确定出发站名称（第一站名称）
        if (journeyinfo != null && journeyinfo.size() >= 1) {
            return journeyinfo.get(0).departurestationname;
        } else {
            return "";
        }
    }

    /**
     * Ticket types "2" and "3" both allow child tickets. Any other value, including null, does
     * not.
     */
    public boolean supportChild() {
        return "2".equals(tickettype) || "3".equals(tickettype);
    }

    /**
     * With fewer than two legs the result is false, even if the only leg offers seats.
     */
    public boolean supportChoiceSeat() {
        boolean result = false;
        if (journeyinfo != null && journeyinfo.size() >= 2) {
            //如果两张票中有一张票支持选座，则都支持选座
            boolean support1 = journeyinfo.get(0).supportChoiceSeat();
            boolean support2 = journeyinfo.get(1).supportChoiceSeat();
            result = support1 || support2;
        }
        return result;
    }

    /**
     * This uses order-type codes, where bus is "12". The per-leg typeIsBus uses traffic-type
     * codes, where bus is "2".
     */
    public boolean typeIsBus() {
        return "12".equals(ordertype);
    }

    public static class ApplyJourneyinfo implements Serializable {
        public ArrayList<String> journeyseatinfolist;//购票前选择座位的信息,例如16A
        public String shiftno;//班次编号
        public String traffictype;//交通工具类型 2 汽车 3 火车
        public String departurestationcode;//出发站Code
        public String departurestationname;//出发站名称
        public String departuredate;//出发日期
        public String departuretime;//出发时间
        public String intervaldistance;//区间距离
        public String arrivalstationcode;//到达站Code
        public String arrivalstationname;//到达站名称
        public String arrivaldate;//到达日期
        public String arrivaltime;//到达时间
        public String runningtime;
        public String runningtimechinese;//中文耗时  站到站用时
        public String staytime;//转车等候时间
        public String staytimeval;
        public String ticketservicefee;//每张票服务费
        public String remotetransferflag;//是否是异站换乘标志  1是异站，0是同站
        public int layernum;//所在层数
        public String idflag;//是否需要身份核验 1:是，0:否
        public SeatPriceInfo seatpriceinfo;
        public String centerscheduleplanid;//中心班次id
        public String shifid;//分站班次id
        public String seatinfoliststr;//选择的坐位信息
        public String warmtips;//温馨提示
        public String isfreeservicefee;//为1时服务费取deservicefee，否则取ticketservicefee
        public String deservicefee;
        public String crossdays;//到达跨天数

        /**
         * Example: "0" or empty gives "", and "2" gives "+2".
         */
        public String getCrossDayVal() {
            if (TextUtils.isEmpty(crossdays) || TextUtils.equals("0", crossdays)) {
                return "";
            } else {
                return "+" + crossdays;
            }
        }

        public String getVirtualServiceFee() {
            if ("1".equals(isfreeservicefee)) {
                return deservicefee;
            } else {
                return ticketservicefee;
            }
        }

        /**
         * Any value other than "2", including null, gives the train label.
         */
        public String getShowTrafficType() {
            return "2".equals(traffictype) ? "汽车" : "火车";
        }

        public String getShowDepartDate() {
            return DateUtils.formatDate(departuredate, "yyyy-MM-dd", "M月d日");
        }

        /**
         * The zero-padded month-day counterpart of getShowDepartDate.
         */
        public String getShowDepartDateWithLine() {
            return DateUtils.formatDate(departuredate, "yyyy-MM-dd", "MM-dd");
        }

        public String getShowDeparturetime() {
            return DateUtils.formatDate(departuretime, "HH:mm", "HH:mm");
        }

        public String getWeekDay() {
            return DateUtils.formatDate(departuredate, "yyyy-MM-dd", "E");
        }

        /**
         * Joins date and time with a space to match the pattern. If either field is missing or
         * badly formed, the parse fails and the current time is returned, so callers always get a
         * value. The timezone is the device default.
         */
        public long getWholeDepartTimeTamp() {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(departuredate + " " + departuretime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return System.currentTimeMillis();
            }
        }

        /**
         * Same parsing and fallback as getWholeDepartTimeTamp, applied to the arrival date and
         * time.
         */
        public long getWholeArriveTimeTamp() {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(arrivaldate + " " + arrivaltime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return System.currentTimeMillis();
            }
        }

        public boolean supportIdCard() {
            return "1".equals(idflag);
        }

        public boolean supportChoiceSeat() {
            return journeyseatinfolist != null && journeyseatinfolist.size() > 0;
        }

        /**
         * Names longer than five characters are cut to the first five plus "...". Shorter names
         * and null are returned as they are.
         */
        public String getShortDepartName() {
            if (departurestationname != null && departurestationname.length() > 5) {
                return departurestationname.substring(0, 5) + "...";
            } else {
                return departurestationname;
            }
        }

        public String getShortArrivalName() {
            if (arrivalstationname != null && arrivalstationname.length() > 5) {
                return arrivalstationname.substring(0, 5) + "...";
            } else {
                return arrivalstationname;
            }
        }

        /**
         * Joins the shortened departure and arrival names with an arrow.
         */
        public String getShowLineName() {
            return getShortDepartName() + "⇀" + getShortArrivalName();
        }

        public String getDiffPlaceVal() {
//            异站换乘标志  1是异站，0是同站
            return "1".equals(remotetransferflag) ? "异站换乘" : "同站换乘";
        }

        public boolean typeIsBus() {
            return "2".equals(traffictype);
        }
    }

    /**
     * Per-leg seat pricing. Every value, including bookable and ticketleft, is kept as text.
     */
    public static class SeatPriceInfo implements Serializable {
        public String studentprice;//学生价
        public String childprice;//儿童价
        public String price;//票价
        public String ticketleft;//余票数
        public String bookable;//是否可预订  true可，false不可
        public String remnantarmyprice;//预留军人票价
        public String seatcode;//座位编码
        public String seatname;//座位名称
        public String ticketflag;//票标志
    }
}
