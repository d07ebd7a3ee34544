/*
 * Latest route data for the home page: bindwx and followedwx flags, one order and an order list,
 * with flags held as strings where "1" means true.
 */
package cn.ralledor.phone.common.bean;

import java.util.List;

public class HomeLatestRouteInfo {
    public String bindwx;
    public String followedwx;
    public OrderBean order;
    public List<OrderBean> orderlist;

    public static class OrderBean {

        public String departcityname;
        public String departcitycode;
        public String reachcityname;
        public String reachcitycode;
        public String departname;
        public String departtime;
        public String departdatetime;
        public String business;
        public String stationorgid;
        public String schedulecode;
        public String classNo;
        public String reachname;
        public String contactphone;
        public String supporteticket;
        public String isneweticket;
        public String orderno;
        public String firsttext;
        public String middletext;
        public String lasttext;
        public String isunderlineorder;
        public String isbook;
        public String islineschedule;

        /**
         * Longer strings are cut to their first ten characters, e.g. a "yyyy-MM-dd HH:mm" value
         * keeps its date part; null or shorter values come back unchanged.
         */
        public String getDepartDate() {
            if (departdatetime != null && departdatetime.length() > 10) {
                return departdatetime.substring(0, 10);
            }

            return departdatetime;
        }

        /**
         * True only for "1"; null or any other value gives false.
         */
        public boolean getIslineschedule() {
            return "1".equals(islineschedule);
        }

        /**
         * 展示时刻列表
         */
        public boolean showTimeList() {
            return "train".equals(business);
        }


    }

    /**
     * True only when bindwx is "1".
     */
    public boolean isBindWx() {
        return "1".equals(bindwx);
    }

    /**
     * True only when followedwx is "1".
     */
    public boolean isFollowedwx() {
        return "1".equals(followedwx);
    }
}
