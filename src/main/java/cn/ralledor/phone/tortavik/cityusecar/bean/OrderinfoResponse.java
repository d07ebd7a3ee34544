/*
 * One entry in an order list: order number, price, times, start and reach names and addresses, two
 * status fields, estimated distance and hours, and the organization.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * 获取订单列表信息
 */
public class OrderinfoResponse {
    public String orderno;
    public String totalprice;
    public String createtime;
    public String departtime;
    public String startname;
    public String reachname;
    public String startaddress;
    public String reachaddress;
    public String orderstatus;
    public String status;
    public String estimaterangekm;
    public String estimatehour;
    public String orgcode;
    public String orgname;
}
