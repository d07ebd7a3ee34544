/*
 * Order summary for the pay page. It holds total and old price as strings, an int discount flag
 * and passenger tickets. It also holds the schedule, the offered WayOfPay options, the contact,
 * the remaining time and the isbook flag. Accessors only read and write the fields with no checks,
 * so getters return the stored list objects themselves.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.app.bean.WayOfPay;

import java.util.List;

public class CoachPayOrderInfo {
	private String totalPrice;
	private String oldPrice;
	private int hasDiscount;
	private List<Ticket> passers;
	private ScheduleOpVo svo;
	/**
	 * Has the element type CoachPaylistAdapter takes, so this list can be handed to that adapter.
	 */
	private List<WayOfPay> getways;
	private String linkmanname;
	private String linkmanphone;
	private String remaintime;
	private String isbook;
	
	public List<WayOfPay> getGetways() {
		return getways;
	}

	public int getHasDiscount() {
		return hasDiscount;
	}

	public String getIsbook() {
		return isbook;
	}

	public String getLinkmanname() {
		return linkmanname;
	}

	public String getLinkmanphone() {
		return linkmanphone;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public List<Ticket> getPassers() {
		return passers;
	}

	public String getRemaintime() {
		return remaintime;
	}

	public ScheduleOpVo getSvo() {
		return svo;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setGetways(List<WayOfPay> getways) {
		this.getways = getways;
	}

	public void setHasDiscount(int hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	public void setIsbook(String isbook) {
		this.isbook = isbook;
	}

	public void setLinkmanname(String linkmanname) {
		this.linkmanname = linkmanname;
	}

	public void setLinkmanphone(String linkmanphone) {
		this.linkmanphone = linkmanphone;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setPassers(List<Ticket> passers) {
		this.passers = passers;
	}

	public void setRemaintime(String remaintime) {
		this.remaintime = remaintime;
	}

	public void setSvo(ScheduleOpVo svo) {
		this.svo = svo;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	/**
	 * One passenger line with public string fields; card type and ticket type stay strings too.
	 */
	public static class Ticket {
		public String passengername;
		public String cardtype;
		public String idnum;
		public String passengerphone;
		public String tickettype;
		public String tickettypeval;
	}
	
	/**
	 * All schedule values, dates and times included, are plain strings and are not parsed here.
	 */
	public static class ScheduleOpVo {
		public String departdate;
		public String departname;
		public String reachstation;
		public String departtime;
		public String week;
		public String runtime;
		public String islineschedule;
		public String starttimeval;
		public String endtimeval;
	}
}
