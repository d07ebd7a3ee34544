/*
 * Single-field holder of the new order number.
 */
package cn.ralledor.phone.plane.bean;

/**
 * 订单创建返回
 */
public class OrderCreateRespond{

    public String orderno;

}
