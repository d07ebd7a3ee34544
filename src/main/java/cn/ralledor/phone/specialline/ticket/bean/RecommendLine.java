/*
 * Recommended route for a city: city code and name, depart date, price, reach name and code, route
 * alias and picture, all read and written through getters and setters.
 */
package cn.ralledor.phone.specialline.ticket.bean;

/***********
 * 特色专线推荐线路
 *
 */
public class RecommendLine {
	private String citycode;//城市编码
	private String cityname;//城市名称
	/**
	 * The depart date is a plain string; no format is parsed or checked here.
	 */
	private String departdate;//发车日期
	/**
	 * Boxed Double, so price stays null when not set, and unboxing it into a double then throws
	 * NullPointerException.
	 */
	private Double price; //  线路费用
	private String reachname;//  到达地名称
	/**
	 * Code and name of the reach point are set separately and are not checked against each other.
	 */
	private String reachcode;//    到达地代码
	private String routenamealias;//   线路别名
	private String routepicture;//     线路图片
	
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getReachname() {
		return reachname;
	}
	public void setReachname(String reachname) {
		this.reachname = reachname;
	}
	public String getReachcode() {
		return reachcode;
	}
	public void setReachcode(String reachcode) {
		this.reachcode = reachcode;
	}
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
	public String getDepartdate() {
		return departdate;
	}
	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}
}
