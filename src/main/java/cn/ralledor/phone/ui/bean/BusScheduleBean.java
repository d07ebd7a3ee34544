/*
 * Holds one bus schedule result: departure and destination details for a date, plus a list of
 * SchedulesBean entries, each with its own bus city, station and time fields. Every field is
 * private and has a plain getter and setter with no checks, so nulls and empty strings pass
 * through unchanged.
 */
package cn.ralledor.phone.ui.bean;

import java.util.List;

public class BusScheduleBean {

    private String departcity;
    /**
     * A primitive long, so an unset value reads as 0 rather than null; departid is a String
     * instead.
     */
    private long departcityid;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String departdate;
    private String departid;
    /**
     * An int here, while BusDepartHotCity keeps departtype as a String.
     */
    private int departtype;
    private String departure;
    private String destination;
    private String destinationcity;
    private String provincecode;
    /**
     * Null until set. getSchedules returns this same list, so changes the caller makes affect this
     * object.
     */
    private List<SchedulesBean> schedules;

    public String getDepartcity() {
        return departcity;
    }

    public long getDepartcityid() {
        return departcityid;
    }

    public String getDepartdate() {
        return departdate;
    }

    public String getDepartid() {
        return departid;
    }

    public int getDeparttype() {
        return departtype;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationcity() {
        return destinationcity;
    }

    public String getProvincecode() {
        return provincecode;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public void setDepartcity(String departcity) {
        this.departcity = departcity;
    }

    public void setDepartcityid(long departcityid) {
        this.departcityid = departcityid;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public void setDeparttype(int departtype) {
        this.departtype = departtype;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationcity(String destinationcity) {
        this.destinationcity = destinationcity;
    }

    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }

    public void setSchedules(List<SchedulesBean> schedules) {
        this.schedules = schedules;
    }

    /**
     * Static, so instances can be created without an enclosing BusScheduleBean.
     */
    public static class SchedulesBean {

        /**
         * Primitive longs such as this one and stationcityid read as 0 when unset.
         */
        private long buscityid;
        private String buscityname;
        private String busshortname;
        /**
         * Kept apart from the outer departdate; no code here keeps the two in step.
         */
        private String departdate;
        private String departtime;
        private String id;
        private long stationcityid;
        /**
         * Typed Object, unlike the other names, so callers must check its runtime type before
         * treating it as text.
         */
        private Object stationcityname;
        private String stationname;
        private String stationorgid;

        public long getBuscityid() {
            return buscityid;
        }

        public String getBuscityname() {
            return buscityname;
        }

        public String getBusshortname() {
            return busshortname;
        }

        public String getDepartdate() {
            return departdate;
        }

        public String getDeparttime() {
            return departtime;
        }

        public String getId() {
            return id;
        }

        public long getStationcityid() {
            return stationcityid;
        }

        public Object getStationcityname() {
            return stationcityname;
        }

        public String getStationname() {
            return stationname;
        }

        public String getStationorgid() {
            return stationorgid;
        }

        public void setBuscityid(long buscityid) {
            this.buscityid = buscityid;
        }

        public void setBuscityname(String buscityname) {
            this.buscityname = buscityname;
        }

        public void setBusshortname(String busshortname) {
            this.busshortname = busshortname;
        }

        public void setDepartdate(String departdate) {
            this.departdate = departdate;
        }

        public void setDeparttime(String departtime) {
            this.departtime = departtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStationcityid(long stationcityid) {
            this.stationcityid = stationcityid;
        }

        public void setStationcityname(Object stationcityname) {
            this.stationcityname = stationcityname;
        }

        public void setStationname(String stationname) {
            this.stationname = stationname;
        }

        public void setStationorgid(String stationorgid) {
            this.stationorgid = stationorgid;
        }
    }
}
