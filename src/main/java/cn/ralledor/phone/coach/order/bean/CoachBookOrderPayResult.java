/*
 * Serializable result after a ticket lock: a string status, a service phone and a Data block with
 * bus info, order number and prompt text.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.coach.ticket.bean.BusInfo;

import java.io.Serializable;

/**
 * 锁票成功后返回结果
 */
public class CoachBookOrderPayResult implements Serializable {
    /**
     * Starts as "0" until a value is set.
     */
    public String status = "0";
    public String servicePhone;
    public Data data;

    public static class Data implements Serializable {
        public BusInfo businfo;// 车次信息
        public String orderno;
        public String content;// 提示信息
    }
}
