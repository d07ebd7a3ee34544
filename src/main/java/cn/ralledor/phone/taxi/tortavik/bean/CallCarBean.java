/*
 * Carries the state of a car request: status strings, a nested Orderinfo with the order's fields,
 * and integer codes and timings for the call. All fields are public and mutable and are read and
 * written directly, with no accessors or checks.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class CallCarBean implements Serializable {
   public String status,businessType,iscoodinatecovertor;
    
    /**
     * Starts null and stays null until assigned; nothing in this class creates an Orderinfo.
     */
    public Orderinfo orderInfo;
    //1请求叫车，0预约单，2 预约单返回，3抢单单消息
    public int callStatus;
   //1等待接单 0 没有等待单
    public String isWaiting;
   //1代接单通过接口获取，2预约单 3抢单单
    public int callSuccess,allowWaitTime,waitTime,grabTime;
   /**
    * A free-form text field kept apart from the numeric callSuccess and callStatus codes.
    */
   public  String failureText;

   /**
    * Orderinfo is a non-static inner class, so creating one in code needs an enclosing CallCarBean
    * instance; every one of its fields is a String.
    */
   public class Orderinfo implements Serializable{
        /**
         * Each new Orderinfo starts with this fixed sid unless it is overwritten.
         */
        public String sid = "10113";
        public String id,orderno,departstationname,departstationcoordinate,departcitycode,
                reachstationname,reachstationcoordinate,reachcitycode,appointdate,predictmileage,vehicleno,drivernum,driverreachtime,
                journeystarttime,journeyendtime,username,userphone,userpayprice,totalprice,userid,drivername,driverphone,freeCancelTime,status,statusname,paystatus,paystatusname,updatetime,usercommentlevel,drivercommentlevel,usercommenttime
                ,drivercommenttime,paywayname,trackid,createtime,receivetime,userhead,canceltime,canceldutystatus,predictduration,predictfee,realmileage,realduration,mileagefee
                ,parkingfee,highwayfee,durationfee,tollfee,vttypeid,thirdpartyfee,otherfee
                ,vttypename,brandname,brandid,businessname,businesscode,infoText,cancelDate,unifyorderno,terminalid;
     
    }

}
