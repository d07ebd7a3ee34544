/*
 * Flight search result holding the flights plus the filter options offered for them: airlines,
 * cabin classes, departure time bands, and departure and arrival airports. Nested static classes
 * mirror each JSON array or object. FlightBean is the only one with logic: its getters read
 * through to flightcommon and return an empty string when it or the field is missing, so calling
 * code needs no null checks. getRelativePrice turns minprice into a double, falling back to 0.
 */
package cn.ralledor.phone.plane.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

public class PlaneFlightListRespond {

    /**
     * departcity : 北京
     * arrivecity : 上海
     * acs : [{"accode":"H1","acname":"哈尔滨"}]
     * cabins : [{"cabintype":"直飞","economy":1},{"cabintype":"经济舱","economy":1},{"cabintype":"公务舱","economy":0},{"cabintype":"头等舱","economy":0}]
     * times : [{"start":0,"end":6,"key":"凌晨(00:01-06:00)","value":"WEC"},{"start":6,"end":12,"key":"上午(06:00-12:00)","value":"WEA"},{"start":12,"end":18,"key":"下午(12:00-18:00)","value":"WEB"},{"start":18,"end":24,"key":"晚上(18:00-24:00)","value":"WED"}]
     * airports : {"departcity":"北京","arrivecity":"上海","departs":[{"airportcode":"PKX","airportname":"北京大兴"}],"arrives":[{"airportcode":"SHA","airportname":"上海虹桥"}]}
     * flights : [{"basecabin":"Y","cabin":"F","arrivecode":"HGH","cabintype":0,"defaultshow":1,"departname":"北京大兴","priceid":"112647121","minprice":"214","acname":"中国国航","departcode":"PKX","aciconurl":"CA1.png","timerange":"凌晨","accode":"CA","suppliercode":"","departtime":"08:00","cabintype":"virtualprice","flightdesc":"其它 | 双","arrivename":"杭州萧山","tag":"timetickets","pricedesc":"直发","model":"双","childprice":"1000","flightid":"11264711","meal":"其它","price":"214","timecost":"0.45","economyval":"","acrossday":1}]
     */

    public List<AirlineFiltrateBean> acs;
    public List<CabinsFiltrateBean> cabins;
    public List<DepartureTimeBean> times;
    public List<FlightBean> flights;
    public AirportFiltrateBean airports;

    public static class AirlineFiltrateBean {
        /**
         * accode : H1
         * acname : 哈尔滨
         */

        public String accode;
        public String acname;
    }

    /**
     * economy is a string flag, 1 or 0 in the sample above.
     */
    public static class CabinsFiltrateBean {
        /**
         * cabintype : 直飞
         * economy : 1
         */
        public String cabintype;
        public String economy;
    }

    /**
     * start and end bound the band in hours and are kept as strings; for example, 0 to 6 is the
     * first band in the sample.
     */
    public static class DepartureTimeBean {
        /**
         * start : 0
         * end : 6
         * key : 凌晨(00:01-06:00)
         * value : WEC
         */

        public String start;
        public String end;
        public String key;
        public String value;
    }

    public static class AirportFiltrateBean {
        /**
         * departcity : 北京
         * arrivecity : 上海
         * departs : [{"airportcode":"PKX","airportname":"北京大兴"}]
         * arrives : [{"airportcode":"SHA","airportname":"上海虹桥"}]
         */

        public String departcity;
        public String arrivecity;
        public List<PlaneAirportBean> departs;
        public List<PlaneAirportBean> arrives;

    }

    /**
     * One flight entry, with the shared details in flightcommon and the price fields kept here.
     */
    public static class FlightBean {
        /**
         * basecabin : Y
         * cabin : F
         * arrivecode : HGH
         * cabintype : 0
         * defaultshow : 1
         * departname : 北京大兴
         * priceid : 112647121
         * minprice : 214
         * acname : 中国国航
         * departcode : PKX
         * aciconurl : CA1.png
         * timerange : 凌晨
         * accode : CA
         * suppliercode :
         * departtime : 08:00
         * cabintype : virtualprice
         * flightdesc : 其它 | 双
         * arrivename : 杭州萧山
         * tag : timetickets
         * pricedesc : 直发
         * model : 双
         * childprice : 1000
         * flightid : 11264711
         * meal : 其它
         * price : 214
         * timecost : 0.45
         * economyval :
         * acrossday : 1
         */
        public String cabin;
        public String tag;
        public String cabintype;
        public String childprice;
        public String pricedesc;
        public String defaultshow;
        public String basecabin;
        public String priceid;
        public String flightid;
        public String price;
        public String economyval;
        public String flightdesc;
        public String timerange;
        public String suppliercode;
        public PlaneFlightCommonBean flightcommon;
        public String minprice;


        /**
         * Returns flightcommon's airline code, or an empty string when flightcommon is null or the
         * code is empty.
         */
        public String getAccede() {
            if (flightcommon != null && StringUtils.isNotEmpty(flightcommon.accode)) {
                return flightcommon.accode;
            } else {
                return "";
            }
        }


        /**
         * Parses minprice, not price; a null or non-numeric value is caught and leaves 0.0, so
         * "214" gives 214.0 and "" gives 0.0.
         */
        public Double getRelativePrice() {
            double aDouble = 0.00;
            try {
                aDouble = Double.parseDouble(minprice);
            } catch (Exception e) {
               e.getStackTrace();
            }
            return aDouble;
        }

        public String getMinPrice() {
            // Prefers price and falls back to minprice when price is null or empty; for example,
            // an empty price with minprice 214 returns 214.
            return StringUtils.isNotEmpty(price) ? price : minprice;
        }

        public String getChildPrice() {
            // Prefixes the child price with 儿童￥, so 1000 becomes 儿童￥1000; a null or empty
            // childprice gives an empty string.
            return StringUtils.isNotEmpty(childprice) ? "儿童￥" + childprice : "";
        }

        public String getDepartTime() {
            // This and the next two getters follow one rule: the flightcommon field, or an empty
            // string when flightcommon is null or the field is empty.
            return flightcommon != null && StringUtils.isNotEmpty(flightcommon.departtime) ? flightcommon.departtime : "";
        }

        public String getDepartCode() {
            return flightcommon != null && StringUtils.isNotEmpty(flightcommon.departcode) ? flightcommon.departcode : "";
        }

        public String getArriveCode() {
            return flightcommon != null && StringUtils.isNotEmpty(flightcommon.arrivecode) ? flightcommon.arrivecode : "";
        }
    }
}
