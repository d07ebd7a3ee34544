/*
 * Holds the pay-list result: the pay methods available, the seconds left, polling timing, and a
 * summary of the trip and its price.
 */
package cn.ralledor.phone.plane.bean;

import cn.ralledor.phone.app.bean.WayOfPay;

import java.util.List;

/**
 * 功能描述：getPayList接口，超时时间，支付方式等所有信息
 */
public class PlanePayListRespond {
    public List<WayOfPay> payinfos;
    //剩余秒数
    public int remaintime;
    //试图连接时间
    public int polltime;
    //试图轮询间隔时间ms
    public int pollinterval;
    public String originorderno;
    public String price;
    public String depart;
    public String arrive;
    public String departtime;
    public String timecost;
    public String arrivetime;
    public String departdateval;
    public String dayval;
}
