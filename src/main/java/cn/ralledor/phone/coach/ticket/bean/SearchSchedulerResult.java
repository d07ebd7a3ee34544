/*
 * Server result of a schedule search: the queried route and date, alert code and messages, filter
 * labels for price, time range, station and end station, recommendations and the ScheduleOperation
 * list. The label classes override toString to return a single field, so their string form is that
 * value.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSchedulerResult implements Serializable {
    public String departcity;
    public String departtype;
    public String destination;
    public String altercode;
    public String isbook;
    public String bookdesc;
    public String altermessage;
    public List<MessageDetail> altermessagedetail;
    public List<TimepriceLabel> timepricelabels;
    public List<Timerangelabel> timerangelabels;
    public List<BusInfo> buslabels;
    public List<EndStationVO> stationvos;
    public String departcityid;
    public String destinationcity;
    public String netname;
    public String netaddress;
    public String departure;
    public List<ScheduleRecommend> recommends;
    public List<ScheduleOperation> schedules;
    public String departdate;
    public String subscription;
    public String departid;

    /**
     * Alert code strings; this class does not compare them itself.
     */
    public static final String ALTER_A001 = "A001";
    public static final String ALTER_A002 = "A002";
    public static final String ALTER_A003 = "A003";
    public static final String ALTER_A004 = "A004";
    public static final String ALTER_A005 = "A005";

    /**
     * True only when subscription is exactly "1".
     */
    public boolean showRecoverButton() {
        return "1".equals(subscription);
    }

    public static class TimepriceLabel implements Serializable {
        public String timepricekey;
        public String timepricevalue;

        public TimepriceLabel(String timepricekey, String timepricevalue) {
            this.timepricekey = timepricekey;
            this.timepricevalue = timepricevalue;
        }

        /**
         * Returns the value, not the key; Timerangelabel below returns its key and EndStationVO
         * its id instead.
         */
        @Override
        public String toString() {
            return timepricevalue;
        }
    }

    public static class Timerangelabel implements Serializable {
        public String timerangekey;
        public String timerangevalue;

        public Timerangelabel(String timerangekey, String timerangevalue) {
            this.timerangekey = timerangekey;
            this.timerangevalue = timerangevalue;
        }

        @Override
        public String toString() {
            return timerangekey;
        }
    }

    public static class EndStationVO implements Serializable {
        public String stationid;
        public String stationname;

        public EndStationVO(String stationid, String stationname) {
            this.stationid = stationid;
            this.stationname = stationname;
        }

        @Override
        public String toString() {
            return stationid;
        }
    }

    /**
     * One entry of altermessagedetail; serialized along with the result.
     */
    public static class MessageDetail implements Serializable {
        public String name;
        public String des;
    }
}
