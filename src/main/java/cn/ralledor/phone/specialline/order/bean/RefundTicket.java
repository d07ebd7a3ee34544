/*
 * Holds one ticket's refund figures next to its original price, premium, service charge and
 * coupon, all as Strings.
 */
package cn.ralledor.phone.specialline.order.bean;

public class RefundTicket {
	public String ticketid;
	public String passengername;
	public String price;
	public String refundpriceval;
	public String premium;
	public String refundinsure;
	public String serviceprice;
	public String refundserviceprice;
	public String couponamount;
	public String refundcost;
	public String refundmoney;
	public String refundprice;
	public String orderno;
}
