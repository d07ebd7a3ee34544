/*
 * Carries the outcome of a car request: overall status and failure text, int call and timing
 * fields, and an Orderinfo with the order's people, stations, fees, times and state as Strings.
 * Orderinfo and OrderButton are inner, not static, classes, so each needs an enclosing CallCarBean
 * to be created, and serializing one also writes that enclosing object.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;

public class CallCarBean implements Serializable {

    public String status;
    public String failureText;
    /**
     * Null until assigned; LoginInfoBean reuses this same Orderinfo type for its unfinished and
     * appointed orders.
     */
    public Orderinfo orderInfo;
    /**
     * Int fields default to 0 when never assigned, so a 0 cannot be told apart from a missing
     * value.
     */
    public int callStatus;
    public int callSuccess;
    public int waitTime;
    public int allowWaitTime;
    public int grabTime;
    public String isWaiting;
    public String businessType;
    public String iscoodinatecovertor;

    /**
     * Inner class: creating one needs an outer instance, as in bean.new OrderButton().
     */
    public class OrderButton implements Serializable{

        public String buttonType;
        public String buttonInfo;
    }

    public class Orderinfo implements Serializable{

        /**
         * Every new Orderinfo starts with this preset value, which stays until overwritten.
         */
        public String sid = "10113";
        public String id;
        public String unifyorderno;
        public String userid;
        public String username;
        public String userphone;
        public String drivername;
        public String drivercommentlevel;
        public String vehicleno;
        public String userhead;
        public String drivernum;
        public String driverphone;
        public String departstationname;
        public String reachstationname;
        public String departstationcoordinate;
        public String reachstationcoordinate;
        public String departcitycode;
        public String reachcitycode;
        public String vttypename;
        public String vttypeid;
        public String status;
        public String isBigPriceOrder;
        public String statusname;
        public String paystatus;
        public String paystatusname;
        /**
         * Fee and price fields are all Strings, so the caller must parse them before any
         * arithmetic.
         */
        public String mileagefee;
        public String durationfee;
        public String highwayfee;
        public String parkingfee;
        public String otherfee;
        public String thirdpartyfee;
        public String tollfee;
        public String totalprice;
        public String userpayprice;
        public String surplusPrice;
        public String paywayname;
        public String cancelDate;
        public String appointdate;
        public String prepayment;
        public String createtime;
        public String terminalid;
        public String receivetime;
        public String driverreachtime;
        public String canceltime;
        public String journeystarttime;
        public String journeyendtime;
        public String drivercommenttime;
        public String trackid;
        public String arriveCountDown;
        public String brandid;
        public String brandname;
        public String updatetime;
        public String finishOrderNum;
        public String driverStarLevel;
        public String tipsTextTemp;
        public String tipsTextContent;
        public String bottomTextTemp;
        public String bottomTextContent;
        public String usercommenttime;
        public String usercommentlevel;
        public String freeCancelTime;
        public String canceldutystatus;
        public String predictmileage;
        public String predictfee;
        public String predictduration;
        public String realmileage;
        public String realduration;
        public String businessname;
        public String businesscode;
        public String bigPriceOrderText;
        public String orderno;
        public String infoText;
        public String vehicleColor;
        /**
         * Plain text kept alongside orderButton, which holds its own buttonInfo; nothing here
         * keeps the two equal.
         */
        public String buttonInfo;
        public OrderButton orderButton;
        public String complaintsStatus;
    }
}
