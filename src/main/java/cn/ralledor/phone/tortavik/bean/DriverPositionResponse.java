/*
 * Holds a driver location string and an order status string.
 */
package cn.ralledor.phone.tortavik.bean;

public class DriverPositionResponse {
    public String location;//接单后司机经纬度
    public String orderstatus;//订单状态

}
