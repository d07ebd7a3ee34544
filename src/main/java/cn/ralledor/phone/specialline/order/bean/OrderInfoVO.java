/*
 * Holds one summary row for an order list, with route, times, price and status. Unlike OrderInfo,
 * ticketcount and insurenum are ints here, so copying between the two classes needs conversion.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

public class OrderInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;//序列化
    public String orderno;
    public String orgcode;
    public String orgname;
    public String departcode;
    public String departname;
    public String reachcode;
    public String reachname;
    public String departremarks;
    public String reachremarks;
    public String totalprice;
    public String lineprice;
    public String scheduleflagval;
    public String departdateval;
    public String departdate;
    public String departtime;
    public String reachtime;
    public String redeparttime;
    public String rangekm;
    public int ticketcount;
    public int insurenum;
    /**
     * insureprice is a boxed Double that may be null; unboxing a null value into a double throws
     * NullPointerException.
     */
    public Double insureprice;
    public int status;
    public String statusval;
    public long scheduleid;
    public int commentstatus;
    public int scheduleflag;


}
