/*
 * Plain serializable record of one electronic ticket, holding its number and URL, check and ticket
 * status, station codes and names, departure date and time, seat and passenger name; every field
 * is a string and nothing is parsed or validated.
 */
package cn.ralledor.phone.order.bean;

import java.io.Serializable;

/**
 * 电子票item实体
 */
public class ETicket implements Serializable {

    public String id;
    public String buy_tickets_time;
    public String vehicle_no;
    public String service_type;
    public String ticket_type;
    public String eticket_number;
    public String eticket_url;
    public String checked_ticket_status;
    public String ticket_status;
    public String ticket_entrance;
    public String bus_station_code;
    public String bus_station_name;
    public String schedule_code;
    public String reach_station_code;
    public String reach_station_name;
    public String depart_date;
    public String depart_time;
    public String seat_type;
    public String seat_no;
    public String customer_name;
    public String display_name;
}
