/*
 * Holds one ticket's detail within an order: passenger, seat, status and refund figures. Its
 * serialVersionUID is fixed at 1, so adding or removing fields keeps older serialized forms
 * readable, with fields that are absent left at their defaults.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

public class OrderDetial implements Serializable {
	private static final long serialVersionUID = 1L;// 序列化
	public String ticketid;
	public String passengername;
	public int cardtype;
	public String cardtypeval;
	public String idnum;
	public String couponamount;
	public String passengerphone;
	public int status;
	public String statusval;
	public String seatno;
	public int insurestate;
	public String insurestateval;
	public int refundamountstatus;
	public String refundamountstatusval;
	public String refundtotalpriceval;
	public String refundmoney;
	public String refundprice;
	public String refundserviceprice;
	public String refundcost;
	public String refundinsure;
	public String price;
	/**
	 * premium and serviceprice are boxed Doubles that may be null, while the other amounts are
	 * Strings that callers must parse before doing arithmetic.
	 */
	public Double premium;
	public String refundtime;
	public Double serviceprice;
}
