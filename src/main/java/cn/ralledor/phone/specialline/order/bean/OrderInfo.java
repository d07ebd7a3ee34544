/*
 * Holds the full view of one order: route and times, money totals, refund totals, the per-ticket
 * OrderDetial rows and the assessment list. Many numeric quantities are Strings, so callers parse
 * them before calculating. The int fields stay 0 when never assigned.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;// 序列化
	public int commentstatus;
	public int scheduleflag;
	public String scheduleflagval;
	public String rangekm;
	public String rangekmval;
	public String totalprice;
	public String premiumamount;
	public String insurenum;
	public String departcode;
	public String departname;
	public String departremarks;
	public String departtime;
	public String departdate;
	public String departdateval;
	public String reachcode;
	public String reachname;
	public String reachremarks;
	public String reachtime;
	public String priceamount;
	public String couponamount;
	public String deductamount;
	public String servicepriceamount;
	public String createtime;
	/**
	 * The per-ticket rows; ticketcount here is a String, so it must be parsed before it is
	 * compared with this list's size.
	 */
	public List<OrderDetial> orderdetails;

	public String orgcode;
	public String orgname;
	public String orgphone;
	public List<SpecialWebAssessment> specialwebassessments;

	/**
	 * status is an int that defaults to 0, so an unassigned status cannot be told apart from a
	 * status of 0.
	 */
	public int status;

	public String statusval;

	public String redepartcode;
	public String redepartname;
	public String redepartremarks;
	public String redeparttime;
	public String redepartdate;
	public String redepartdateval;

	public String ticketcount;

	public String orderno;

	public int refundnum;

	public int refundinsurenum;

	public String refundcostamount;

	public String refundinsureamount;

	public String refundmoneyamount;

	public String refundservicepriceamount;

	public String refundtotalpriceamount;





	public String realpay;
	public int isdeduct;
	public String realpayval;
	public String refundtotalpriceamountval;
}
