/*
 * Holds refund data for one ticket of an order: the check result and message, original price,
 * refund amount and cost, refunded insurance, and identifiers. Values are only set and read
 * through the accessors, with no calculation inside. Identifiers exist in two forms, orderno and
 * ticketid as text and OrderId and TicketId as ints. Each form has its own getter and setter, so
 * setting one leaves the other unchanged.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

public class Refundinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String checkmess;
	private String checkresult;
	private String fromend;
	private Boolean issame;
	private String orderno;
	/**
	 * Money values are boxed Double and stay null until set; unboxing a null one into a double
	 * throws NullPointerException.
	 */
	private Double oriprice;
	private String premium;
	private Double refundMONEY;
	private Double refundinsure;
	private String starttime;
	private String subcode;
	private String ticketid;
	/**
	 * Final, initialised to 0.0 and without a setter, so getREFUNDRATE returns 0.0 for every
	 * instance.
	 */
	private final Double REFUNDRATE = 0.0D;

	/**
	 * Starts at 1 and changes only through setFLAG.
	 */
	private int FLAG = 1;
	private Double REFUNDcost;
	private int OrderId;
	private int TicketId;

	public String getCheckmess() {
		return this.checkmess;
	}

	public String getCheckresult() {
		return this.checkresult;
	}

	public int getFLAG() {
		return this.FLAG;
	}

	public String getFromend() {
		return this.fromend;
	}

	public Boolean getIssame() {
		return this.issame;
	}

	public int getOrderId() {
		return this.OrderId;
	}

	public String getOrderno() {
		return this.orderno;
	}

	public Double getOriprice() {
		return this.oriprice;
	}

	public String getPremium() {
		return this.premium;
	}

	public Double getREFUNDRATE() {
		return this.REFUNDRATE;
	}

	public Double getREFUNDcost() {
		return this.REFUNDcost;
	}

	public Double getRefundMONEY() {
		return this.refundMONEY;
	}

	public Double getRefundinsure() {
		return this.refundinsure;
	}

	public String getStarttime() {
		return this.starttime;
	}

	public String getSubcode() {
		return this.subcode;
	}

	/**
	 * The int TicketId and the String ticketid are separate fields; getTicketId and getTicketid
	 * differ only in letter case.
	 */
	public int getTicketId() {
		return this.TicketId;
	}

	public String getTicketid() {
		return this.ticketid;
	}

	public void setCheckmess(String checkmess) {
		this.checkmess = checkmess;
	}

	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}

	public void setFLAG(int fLAG) {
		this.FLAG = fLAG;
	}

	public void setFromend(String fromend) {
		this.fromend = fromend;
	}

	public void setIssame(Boolean issame) {
		this.issame = issame;
	}

	public void setOrderId(int orderId) {
		this.OrderId = orderId;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setOriprice(Double oriprice) {
		this.oriprice = oriprice;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setREFUNDcost(Double refundcost) {
		this.REFUNDcost = refundcost;
	}

	public void setRefundMONEY(Double refundMONEY) {
		this.refundMONEY = refundMONEY;
	}

	public void setRefundinsure(Double refundinsure) {
		this.refundinsure = refundinsure;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}

	public void setTicketId(int ticketId) {
		this.TicketId = ticketId;
	}

	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}
}
