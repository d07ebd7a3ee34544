/*
 * Holds one refunded ticket's flight data: route names and codes, flight number, acname and
 * aciconurl, times, day values and change notice.
 */
package cn.ralledor.phone.plane.bean;

/**
 * 功能描述：已退票中的飞机信息航班信息
 */
public class RefundedFlightInfoBean {

    public String arrive;
    public String departcode;
    public String flyno;
    public String arrivecode;
    public String depart;
    public String aciconurl;
    public String arrivetime;
    public String acname;
    public String dayval;
    public String acrossday;
    public String departdateval;
    public String departtimeval;
    public String departtime;
    public String changenotice;
}
