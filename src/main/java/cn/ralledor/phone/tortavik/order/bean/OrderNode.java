/*
 * Holds one step of an order's progress: a status code and its text, a time and its text, and an
 * explanation. It is Serializable so OrderDetail's node list can be serialized.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;

/**
 * 订单节点
 */
public class OrderNode implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 状态码
     */
    public String processstatus;

    /**
     * 状态描述
     */
    public String processstatusval;

    /**
     * 时间
     */
    public String processtime;

    /**
     * 中文时间
     */
    public String processtimeval;

    /**
     * 解释
     */
    public String explains;

}
