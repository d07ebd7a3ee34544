package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

/**
 * One passenger's ticket within an order; seatname combines car and seat, as in the sample.
 */
public class OrderDetail implements Serializable {

    /**
     * ticketprice : 23.00
     * seatname : 03车1A
     * passengertype : 儿童
     * seatno : 03车1A
     * seatclassname: 硬座
     * costtime: 2小时53分
     */

    public String ticketprice; // 车票价格
    public String seatname; //席位   03车1A
    public String passengertype; //乘客类型
    public String seatno; // 座位号
    public String seatclassname; // 席别
    public String passengername;
    public String costtime; // 历时
}
