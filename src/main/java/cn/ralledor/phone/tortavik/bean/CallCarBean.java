/*
 * Holds one call-car result: waiting and timing values at the top level and the order's details in
 * orderInfo, all public fields with no logic. Money, time, distance and status values in Orderinfo
 * are kept as Strings, so readers must parse them and allow for null.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

public class CallCarBean implements Serializable{

        public String isWaiting;
        /**
         * These plain ints default to 0 when not assigned.
         */
        public int grabTime;
        public int allowWaitTime;
        public int waitTime;
        /**
         * Null unless assigned.
         */
        public Orderinfo orderInfo;//订单信息
    public String businessType;
    public String status;
    public String iscoodinatecovertor;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing CallCarBean;
     * creating one needs an outer instance, and serializing it also serializes that outer object.
     */
    public class Orderinfo implements Serializable{

        /**
         * Starts with a fixed value that only an explicit assignment replaces.
         */
        public String sid="10113";
        public String orderno;//订单编号
        public String journeystarttime;
        public String journeyendtime;
        public String appointdate;
        public String status;//状态
        public String statusname;//状态名称
        public String businesscode;
        public String businessname;
        public String createtime;//下单时间
        public String receivetime;//接单时间
        public String vttypeid;
        public String vttypename;
        public String userid;
        public String username;
        public String userphone;
        public String userhead;
        public String paywayname;//支付渠道
        public String paystatus;//支付状态
        public String paystatusname;//支付状态名称
        public String totalprice;//总价
        public String userpayprice;//客户支付
        public String mileagefee;
        public String highwayfee;
        public String parkingfee;
        public String tollfee;
        public String otherfee;
        public String predictfee;//预计价格
        public String predictduration;//预计时长
        public String realmileage;//实际里程
        public String realduration;//实际时长
        public String canceltime;
        public String unifyorderno;
        public String terminalid;
        public String vehicleno;//车牌号
        public String drivernum;//司机编号
        public String drivername;//司机名称
        public String driverphone;//司机电话
        public String driverreachtime;
        public String brandname;
        public String brandid;
        public String departstationname;
        public String reachstationname;
        public String departcitycode;
        public String reachcitycode;
        public String thirdpartyfee;
        public String durationfee;
        public String predictmileage;//预计里程
        public String usercommenttime;
        public String drivercommenttime;
        public String usercommentlevel;
        public String drivercommentlevel;

        public String updatetime;//更新时间
        public String canceldutystatus;//是否收取违约金
        public String departstationcoordinate;//起点中心坐标
        public String reachstationcoordinate;//终点中心坐标
        public String infoText;//带有联系客服的 infoText 文案
        public String freeCancelTime;//免费取消时长
        public String id;
        public String trackid;
    }
}
