/*
 * Describes one route for listing: its start and end station names, distance, duration, lowest
 * price, alias, picture and two status flags. Each numeric or raw value comes with a separate
 * descriptive text field. The class only stores values through getters and setters. Unlike the
 * schedule class it does not implement Serializable.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class SpecialRoute {
	/**
	 * routeflag is the numeric status and routeflagval its description. The setters never derive
	 * one from the other, so callers set both.
	 */
	private int routeflag;                     //路线状态值
	private String rangekm;                         //过程公里数
	private String hour;                            //过程时长
	private String rangekmval;                         //过程公里数描述
	private String hourval;                            //过程时长描述
	private String departname;                      //出发站名称
	private String reachname;                       //到达站名称
	/**
	 * The code treats 1 as a new line and 0 as not new; any other int is stored as given.
	 * isnewlineval carries the display text separately.
	 */
	private int isnewline;                          //是否 新线路 1是0否
	private String isnewlineval;                          //是否新线路描述
	/**
	 * The lowest price is held as a String with no parsing. Comparing routes by price needs it
	 * converted first.
	 */
	private String lineprice;                         //最低线路价格
	private String routenamealias;                  //路线别名
	private String routepicture;                  //路线图片
	private String routeflagval;                            //路线状态描述
	
	/**
	 * The accessors below only pass values through, with no checks or conversions.
	 */
	public String getRoutenamealias() {
		return routenamealias;
	}
	public void setRoutenamealias(String routenamealias) {
		this.routenamealias = routenamealias;
	}
	public String getRoutepicture() {
		return routepicture;
	}
	public void setRoutepicture(String routepicture) {
		this.routepicture = routepicture;
	}
	public int getRouteflag() {
		return routeflag;
	}
	public void setRouteflag(int routeflag) {
		this.routeflag = routeflag;
	}
	public String getRangekm() {
		return rangekm;
	}
	public void setRangekm(String rangekm) {
		this.rangekm = rangekm;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getLineprice() {
		return lineprice;
	}
	public void setLineprice(String lineprice) {
		this.lineprice = lineprice;
	}
	public String getHourval() {
		return hourval;
	}
	public void setHourval(String hourval) {
		this.hourval = hourval;
	}
	public String getRangekmval() {
		return rangekmval;
	}
	public void setRangekmval(String rangekmval) {
		this.rangekmval = rangekmval;
	}
	public String getRouteflagval() {
		return routeflagval;
	}
	public void setRouteflagval(String routeflagval) {
		this.routeflagval = routeflagval;
	}
	public int getIsnewline() {
		return isnewline;
	}
	public void setIsnewline(int isnewline) {
		this.isnewline = isnewline;
	}
	public String getIsnewlineval() {
		return isnewlineval;
	}
	public void setIsnewlineval(String isnewlineval) {
		this.isnewlineval = isnewlineval;
	}
	public String getDepartname() {
		return departname;
	}
	public void setDepartname(String departname) {
		this.departname = departname;
	}
	public String getReachname() {
		return reachname;
	}
	public void setReachname(String reachname) {
		this.reachname = reachname;
	}
}
