/*
 * Holds an order's status text and its paid total, both as strings.
 */
package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

public class QueryOrderStatusResult implements Serializable {

    /**
     * status : TicketSuccess
     * orderprice : 294.00
     */

    public String status; // 订单状态
    public String orderprice; // 订单实付总价
}
