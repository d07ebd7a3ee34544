/*
 * Holds the outcome of a car call: integer call and success flags, a status string whose values
 * are listed on that field, waiting and countdown times, failure text, and an Orderinfo with the
 * order's people, places, fees and timestamps. Fields are public and mutable with no accessors or
 * checks, and both the outer class and Orderinfo declare Serializable.
 */
package cn.ralledor.phone.taxi.taxi.bean;

import java.io.Serializable;

/**
 * 叫车基本信息
 */
public class TaxiCallCarBean implements Serializable {


    public int callStatus;// 叫车状态
    public String isWaiting;// 是否等待绑定企业或者授权登录
    public String status;// 叫车订单状态,
    // success叫车成功，orgchanged叫车分点切换;wechatfreeazonefeeChanged费用发生变化;
    // waittingFee等待授权登录以获取费用信息以及渠道；waittingbindenterprise等待绑定企业
    // waittingpayway等待企业选择支付方式等待用户选择支付方式;error 叫车失败
    public String iscoodinatecovertor;

    /**
     * Null until assigned; Orderinfo is an inner (non-static) class, so creating one needs an
     * enclosing instance, as in bean.new Orderinfo().
     */
    public Orderinfo orderInfo;// 订单信息
    /**
     * An int field defaults to 0 when never assigned, which is neither of the listed values 1 or
     * 2, so a check for failure should not assume "not 1" means 2.
     */
    public int callSuccess;// 1代表成功，2代办失败
    public String businessType;// 0普通订单，1约单
    /**
     * Defaults to 0 when the value was never assigned, which is indistinguishable from a real zero
     * countdown.
     */
    public int allowWaitTime;// 派单倒计时
    public int waitTime;// 等待时长
    public String failureText;
    /**
     * Also defaults to 0 if never assigned.
     */
    public int grabTime;// 约单抢单
    public class Orderinfo implements Serializable{
        public String updatetime;
        public String drivernum;
        public String trackid;
        public String vttypeid;
        public String usercommentlevel;
        public String usercommenttime;
        public String vttypename;
        public String canceldutystatus;
        public String username;
        public String topContent;// 顶部动态标签,如派单中;
        public String durationfee;// 等待费
        public String brandid;
        public String appointdate;// 预约时间
        public String terminalid;
        public String departcitycode;
        /**
         * Every fee and amount in Orderinfo is text, so summing mileagefee, tollfee and parkingfee
         * needs parsing each and guarding null.
         */
        public String totalprice;// 订单金额
        public String predictduration;// 预估时长
        public String userid;
        public String canceltime;
        public String userhead;
        public String topTemplate;
        public String realduration;// 实际时长
        public String paystatusname;
        public String status;// 状态
        public String bottomTextContent;// 底部文案内容,如你正在赶往 上车点;
        public String driverreachtime;
        public String mileagefee;// 里程费
        public String predictmileage;// 預估里程
        public String tollfee;// 过路过桥费
        public String brandname;
        public String bottomTextTemp;// 底部文案模板,如你正在赶往${出发地}
        public String arriveCountDown;// 预计到达
        public String reachstationcoordinate;
        public String parkingfee;// 停车费
        public String realmileage;// 实际里程
        public String businesscode;
        public String departstationname;// 上车点
        public String createtime;
        public String complaintsStatus;// 投诉状态
        public String cancelDate;// 取消时间
        public String finishOrderNum;// 完成单数
        public String driverStarLevel;// 服务评分
        public String bottomTemplate;// 底部标签,如你正在赶往 上车点
        public String unifyorderno;
        public String driverphone;
        public String receivetime;
        public String vehicleno;
        public String drivercommentlevel;
        public String departstationcoordinate;
        public String drivercommenttime;
        public String reachstationname;
        public String paystatus;
        public String vehicleColor;
        public String reachcitycode;
        public String orderno;
        public String infoText;
        public String id;
        public String freeCancelTime;
        public String userphone;
        public String journeystarttime;
        /**
         * The only field with a preset value: every new Orderinfo starts with this sid and keeps
         * it unless overwritten.
         */
        public String sid = "10113";
        public String journeyendtime;
        public String businessname;
        public String drivername;
        public String highwayfee;
        public String otherfee;
        public String paywayname;
        public String predictfee;
        public String statusname;
        public String thirdpartyfee;
        public String userpayprice;
    }
}
