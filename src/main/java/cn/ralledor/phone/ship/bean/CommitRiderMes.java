package cn.ralledor.phone.ship.bean;

/**
 * One passenger sent with an order; price stays a string such as "12.00", not a number.
 */
public class CommitRiderMes {
    /**
     * pricetypeid : 1017
     * berthgradeid : 610
     * name : qwe
     * cardno : qwe
     * pricename : 成人
     * price : 12.00
     * cardtype : 1
     * ticketid : 1017
     */

    public String pricetypeid;
    public String berthgradeid;
    public String name;
    public String cardno;
    public String pricename;
    public String price;
    public String cardtype;
    public String ticketid;
    public String phone;
}
