/*
 * Public-field pair of a reason code and a reason name, with no logic.
 */
package cn.ralledor.phone.tortavik.order.bean;

/**
 * 取消订单原因
 */
public class CancelReason {
    public String reasoncode;
    public String reasonname;
}
