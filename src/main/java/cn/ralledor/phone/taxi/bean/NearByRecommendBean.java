/*
 * Holds a nearby-place recommendation result: status, a flag text and a list of PoiList entries,
 * each describing one place with names, area codes, location text, contact data, business extras
 * and indoor data. NetcarReachPlaceBean reuses the nested BizExt and IndoorData types, and
 * StartPlaceBean reuses PoiList itself.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class NearByRecommendBean implements Serializable {

    public String status;
    public String iscoodinatecovertor;
    public List<PoiList> poiList;

    /**
     * Static nested classes, so they can be created without an outer NearByRecommendBean instance.
     */
    public static class PoiList implements Serializable {

        public String indoor_map;
        public String navi_poiid;
        public String tag;
        public Object parking_type;
        public String citycode;
        public String business_area;
        public String cityname;
        public String adname;
        public String type;
        public String distance;
        public String biz_type;
        public String name;
        public String discount_num;
        public BizExt biz_ext;
        public String typecode;
        public String postcode;
        public String gridcode;
        public String exit_location;
        public IndoorData indoor_data;
        public String id;
        /**
         * One String holding the position; it is not split into latitude and longitude here.
         */
        public String location;
        public String tel;
        public String pcode;
        public String address;
        public String pname;
        public String adcode;
        public String groupbuy_num;
        /**
         * Primitive long, so a missing value reads as 0.
         */
        public long updatetime;
        public String alias;
        public String entr_location;
        /**
         * Wildcard list: elements come back as Object, and nothing but null can be added through
         * this type.
         */
        public List<?> photos;

        public String website;
        public String email;

        public static class BizExt implements Serializable{

            public Object ticket_ordering;
            public Object seat_ordering;
            public Object meal_ordering;
            public String rating;
            public String cost;
            public Object hotel_ordering;
        }

        public static class IndoorData implements Serializable{

            public String floor;
            public String cpid;
            public String truefloor;
        }
    }
}
