/*
 * Holds one ticket's passenger name, card number and type label, ticket id, type and status.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;

/**
 * 功能描述：机票车次信息
 */

public class TicketInfoBean implements Serializable{
    public String passengername;
    public String passengeridcard;
    public String passengeridtypeval;
    public String ticketid;
    public String tickettype;
    public String tickettypeval;
    public String statusval;

    public boolean isChild() {
        // True only for the exact code "CHD".
        return "CHD".equals(tickettype);
    }
}
