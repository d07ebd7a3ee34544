/*
 * Response model for recommended routes: status, message, city and business codes, and a list of
 * RecommendedRouteBean entries, each giving a route code and name, start price, province and city,
 * start and end stations, via station and sort value.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class SpecialRecommendedRouteBean {

    /**
     * status : 1
     * message : 查询成功
     * iscoodinatecovertor : 1
     * citycode : 1110
     * businesscode : 10
     * recommendroutes : [{"routecode":"11101085","routename":"石家庄机场-北京","startprice":"60.00","province":"河北省","city":"石家庄市","startstationname":"石家庄国际机场停车场门口","endstationname":"大钟寺","stationvia":"国际机场","sort":"0"}]
     */

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public String citycode;
    public String businesscode;
    public List<RecommendedRouteBean> recommendroutes;

    /**
     * One recommended route; every field, including startprice and sort, is a string, so callers
     * must parse numbers themselves before they compare or sort.
     */
    public static class RecommendedRouteBean {
        /**
         * routecode : 11101085
         * routename : 石家庄机场-北京
         * startprice : 60.00
         * province : 河北省
         * city : 石家庄市
         * startstationname : 石家庄国际机场停车场门口
         * endstationname : 大钟寺
         * stationvia : 国际机场
         * sort : 0
         */

        public String routecode;
        public String routename;
        public String startprice;
        public String province;
        public String city;
        public String startstationname;
        public String endstationname;
        public String stationvia;
        public String sort;
    }
}
