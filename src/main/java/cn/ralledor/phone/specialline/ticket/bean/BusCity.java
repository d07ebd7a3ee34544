/*
 * Plain serializable holder of one city's name and code, with public fields and matching getters
 * and setters.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * 机场大巴城市
 */
public class BusCity implements Serializable {

	public String cityname;
	public String citycode;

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
}
