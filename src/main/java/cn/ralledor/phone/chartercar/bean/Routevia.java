/*
 * Holds the same five string fields as OrderRouteViaVO: origin, citycode, cityname, district and
 * name.
 */
package cn.ralledor.phone.chartercar.bean;

public class Routevia {

        public String origin;
        public String citycode;
        public String cityname;
        public String district;
        public String name;
}
