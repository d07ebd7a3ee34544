/*
 * Holds a destination place search result: status, a count, flags saying whether the start or
 * reach city should switch, and a list of ReachPoiList places.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class NetcarReachPlaceBean implements Serializable {

    public String iscoodinatecovertor;
    public String status;
    /**
     * Count is a String kept apart from poiList; nothing here ties it to poiList.size().
     */
    public String count;
    /**
     * Primitive booleans, so both read false when unset.
     */
    public boolean switchStartCity;
    public boolean switchReachCity;
    public List<ReachPoiList> poiList;

    /**
     * Carries the same fields as NearByRecommendBean.PoiList, but is a separate type, so one
     * cannot be assigned to the other; changes to one field list are not reflected in the other.
     */
    public static class ReachPoiList implements Serializable {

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
        /**
         * Typed as NearByRecommendBean.PoiList.BizExt, not the BizExt declared in this class; the
         * same holds for indoor_data and IndoorData.
         */
        public NearByRecommendBean.PoiList.BizExt biz_ext;
        public String typecode;
        public String postcode;
        public String gridcode;
        public String exit_location;
        public NearByRecommendBean.PoiList.IndoorData indoor_data;
        public String id;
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

        public String email;

        public String website;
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
