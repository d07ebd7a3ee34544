/*
 * Serializable response with a status, a message, a deadline string and a list of dates. Each date
 * is a ListBean that pairs a display form with a real form.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可抢票时间
 */
public class TicketTimes implements Serializable {

    public String msg;
    public String status;
    /**
     * Starts as an empty ArrayList, so getList returns a non-null list until something assigns
     * null to this public field.
     */
    public List<ListBean> list = new ArrayList<>();

    public String deadline;//未支付订单数达到系统最大限制数，报错信息展示时间

    public List<ListBean> getList() {
        return list;
    }

    public String getDeadline() {
        return deadline;
    }


    public static class ListBean implements Serializable{

        public String displayDate;
        public String realDate;

        public String getDisplayDate() {
            return displayDate;
        }

        public String getRealDate() {
            return realDate;
        }
    }
}
