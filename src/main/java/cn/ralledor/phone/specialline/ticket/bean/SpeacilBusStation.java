/*
 * Serializable station entry with station type name, city abbreviation, location name and city
 * name, each reached through a getter and setter.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/*****
 * 专线首页 热门车次车站
 *
 *
 */
public class SpeacilBusStation implements Serializable {
	/**
	 * No field has a default, so any value not set stays null.
	 */
	private String stationTypeName;//站点类型
	/**
	 * The abbreviation is stored as given; nothing here derives it from cityname.
	 */
	private String cityTitle;//城市全拼缩写
	private String locationname;//站点名字
	private String cityname;//城市名字

	public String getStationTypeName() {
		return stationTypeName;
	}

	public void setStationTypeName(String stationTypeName) {
		this.stationTypeName = stationTypeName;
	}

	public String getCityTitle() {
		return cityTitle;
	}

	public void setCityTitle(String cityTitle) {
		this.cityTitle = cityTitle;
	}

	public String getLocationname() {
		return locationname;
	}

	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}


}
