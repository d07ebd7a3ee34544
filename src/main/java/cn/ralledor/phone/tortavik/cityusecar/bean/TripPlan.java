/*
 * One trip option from an organization: name, code, phone, total price, driver hours, remark,
 * satisfaction and a postpaid marker.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 返回方案
 */
public class TripPlan {

    public String orgcode;
    public String orgname;
    public String totalprice;
    public String driverhour;
    public String orgremark;
    public String orgphone;
    public String orgsatisfaction;
    public String driverhourval;
    public String ispostpaid;

}
