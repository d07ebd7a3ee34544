/*
 * Holds an order's refund totals together with one RefundTicket per ticket. All amounts are
 * Strings.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.util.List;

public class RefundInfo {
	public String oderno;
	public String message;
	public String ticketcount;
	public String insurenum;
	public int isdeduct;
	public String deductamount;
	public String totalprice;
	public String servicepriceamount;
	public String couponamount;
	public String priceamount;
	public String premiumamount;
	/**
	 * Per-ticket refund rows; their amounts are Strings as well, so adding them up needs parsing.
	 */
	public List<RefundTicket> refundtickets;

	public String refundtotalprice;
	public String refundcostamount;
	public String refundinsureamount;
	public String refundmoneyamount;

	public String refundservicepriceamount;
	public String refundtotalpriceval;
}
