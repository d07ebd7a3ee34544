/*
 * Serializable holder for the ticket collector's name, phone, email, ID number and
 * save-as-passenger flag. CoachOrderServer copies the first four into order parameters.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

/**
 * 取票人（订单联系人）
 */
public class OrderContactPerson implements Serializable {

    private String passengername;
    private String passengerphone;
    private String passengeremail;
    /**
     * Sent under the parameter name "order.idnum" when an order is placed.
     */
    private String passengerIdnum;
    private String issavepassenger;// 是否保存为常用乘车人

    public OrderContactPerson() {
    }

    /**
     * 只知道联系手机号时使用，其余字段为空。
     */
    public OrderContactPerson(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public String getPassengeremail() {
        return passengeremail;
    }

    public void setPassengeremail(String passengeremail) {
        this.passengeremail = passengeremail;
    }

    public String getPassengerIdnum() {
        return passengerIdnum;
    }

    public void setPassengerIdnum(String passengerIdnum) {
        this.passengerIdnum = passengerIdnum;
    }

    public void setIssavepassenger(String issavepassenger) {
        this.issavepassenger = issavepassenger;
    }
}
