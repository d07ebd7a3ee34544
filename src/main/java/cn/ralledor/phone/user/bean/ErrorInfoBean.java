/*
 * Carries the status, message and errorcode strings returned when submitting an order fails.
 */
package cn.ralledor.phone.user.bean;

/**
 * 说明：提交订单异常实体类
 */

public class ErrorInfoBean {

    public String status;
    public String message;
    public String errorcode;
}
