/*
 * A person's name, card type, id number and phone, all held as strings.
 */
package cn.ralledor.phone.ztc.order.bean;

public class ZtcPassengerBean {
    public String passengername;

    public String cardtype;

    public String idnum;

    public String passengerphone;


}
