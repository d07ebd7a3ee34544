/*
 * Carries the server's answer to a schedule check before purchase: whether direct purchase is
 * allowed, a message, confirm and booking flags, booking rules and order details. Every flag is
 * kept as a String.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

public class CheckScheduleResult {
    public String success;//是否满足直接购票
    public String message;//提示信息
    public String confirm;//是/否确定乘车
    public String isbook;//是/否预约车票
    public String isaddscheduleVal;

    public String passengerphone;
    public List<String> bookRules;//预约规则
    public String orderno;

    public String continuetype;
    public String notinrefundVal;
    public String notinrefundtime;

    public String islineschedule; //是否线路班次

    public String ticketedDate;
}
