/*
 * Serializable route schedule result: a status, a latest schedule date typed as Object and a list
 * of Routes, each with time window, duration, prices, distance, stations, operator, depart times,
 * via stops and vehicle types.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialBusScheduleResults implements Serializable{
    public String status;
    /**
     * Typed as Object, so whatever the parser produces is kept as-is, and callers must check its
     * type before use.
     */
    public Object latestscheduledate;
    public List<Routes> routes;
    public static class Routes  implements Serializable{
        public String mindeparttime;
        public String maxdeparttime;
        public String hour;
        public String hourval;
        public String schedulerouteviasval;
        public String isfrequently;
        public String routedecription;
        public String routename;
        public String vehicletypeval;
        public String routecode;
        public String departcode;
        public String minprice;
        public String reachcode;
        public String mindistance;
        public String orgcode;
        public String reachname;
        public String departdate;
        public String mindistanceval;
        public String departname;
        public String minstationname;
        public String orgname;
        public String businesscode;
        public String routedecription_json;
        public List<String> departtimes;
        /**
         * Via stops appear twice: as plain names here and as SchedulerouteviaList entries with
         * distance, order and an ismin flag; neither is built from the other here.
         */
        public List<String> scheduleroutevias;
        public List<Vehicletypelist> vehicletypelist;
        public List<SchedulerouteviaList> schedulerouteviaList;
        public static class Vehicletypelist  implements Serializable{
            public String vttypename;
        }
        public static class SchedulerouteviaList  implements Serializable{
            public String distance;
            public String stationname;
            public String ismin;
            public String stationorder;
        }
    }
}
