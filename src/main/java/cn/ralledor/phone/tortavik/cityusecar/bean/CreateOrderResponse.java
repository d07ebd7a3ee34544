/*
 * Carries the details of a created order as plain public string fields with no logic. It is
 * Serializable, so it can be passed whole as a serialized object, and CreateOrderResponseResult
 * holds one of these next to a status.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

/**
 * 创建订单
 */
public class CreateOrderResponse implements Serializable {

    public String orderno;
    public String totalprice;
    public String departtime;
    public String startcode;
    public String startname;
    public String reachcode;
    public String reachname;
    public String startaddress;
    public String reachaddress;
    public String orderstatus;
    public String statusdescription;
    public String isorderpretrial;
    public String pretrialtimeout;
    public String scheduleflag;
    public String scheduleflagdescription;
    public String passengername;
    public String passengerphone;
    public String passengernum;
    public String vttypename;
}
