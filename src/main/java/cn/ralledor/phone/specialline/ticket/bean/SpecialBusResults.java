/*
 * Serializable hot-route list with a status string: each Hotroutelist holds duration, times,
 * price, vehicle type, distance, picture, stations and cities, plus a list of via stops, each
 * given as a name and an order.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialBusResults implements Serializable{
    public String status;
    public List<Hotroutelist> hotroutelist;
    /**
     * Static nested classes, so they can be built without an outer instance, unlike the inner
     * classes in FeatureHotRoute.
     */
    public static class Hotroutelist implements Serializable {
        public String hour;
        public String hourval;
        public String startstationname;
        public String maxdeparttime;
        public String mindeparttime;
        public String lineprice;
        public String vehicletypelistval;
        public String rangekmval;
        public String routepicture;
        public String businesscode;
        public String endstationname;
        public String schedulerouteviasval;
        public String rangekm;
        public String departcityname;
        public String reachcityname;
        public List<Scheduleroutevias> scheduleroutevias;
        public static class Scheduleroutevias implements Serializable {
            public String stationname;
            public String stationorder;
        }
    }
}
