/*
 * Holds the public string parameters of a request plus a Passenger list. It has no methods, so
 * callers fill the fields directly.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 抢票参数
 */
public class TrainTicketGrabbingBean{

    public String battletrainn;
    public String depart;
    public String arrive;
    public String depdate;
    public String battleseat;
    public String battleendtime;
    public String contactname;//乘车人收件人姓名
    public String contactphone;//乘车人收件人电话
    public String couponid;//优惠券ID
    public List<Passenger> ps;

}
