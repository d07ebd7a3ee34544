/*
 * Holds a count kept as a String, a list of City entries and a list of Topcity entries, with plain
 * getters and setters; each field stays null until its setter runs.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.util.List;

/**
 * 热门城市和城市列表信息
 * */
public class HotCity {

	private String count;//城市个数
	private List<City> cities;//城市列表
	private List<Topcity> topcities;
	public List<City> getCities() {
		return cities;
	}
	public String getCount() {
		return count;
	}
	public List<Topcity> getTopcities() {
		return topcities;
	}
	public void setCities(List<City> cities) {
		this.cities = cities;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setTopcities(List<Topcity> topcities) {
		this.topcities = topcities;
	}
	
	
}
