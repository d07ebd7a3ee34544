/*
 * Describes one payment gateway as public string fields.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

/**
 * 支付网关
 */
public class GateWay implements Serializable{

    public String id;
    public String paywaytype;
    /**
     * Starts as "1" rather than null and keeps that value until it is overwritten.
     */
    public String paytradename = "1";
    public String paytradenameval;
    public String bankcode;
    public String bankname;
    public String picturepath;
    public String getwaydecription;
}
