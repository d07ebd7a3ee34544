/*
 * Serializable holder of public fields for one order: trip details, price figures, contact
 * details, seat code, date, insurance fields and the passenger list ps. It has no methods, so
 * callers read and write the fields directly.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class CreatOrderInfo implements Serializable {

    // 行程信息
    public String timeCost;
    public String deptime;
    public String arrtime;
    public String trainno;
    public String fromstation;
    public String tostation;
    public String seatclassname;
    public String couponid;
    public String chooseSeats;

    // 票价信息
    public String ticketleft;
    /**
     * subtractprice is the only numeric field here, a boxed Double that stays null until set,
     * while the other amounts are strings.
     */
    public Double subtractprice;
    public String ticketprice;
    public String orderpaytotal;

    // 联系人信息
    public String contactname;
    public String contactphone;
    public String seatCode;
    public String depdate;

    public String insurenum;
    public String insureID;
    public List<Passenger> ps;
}
