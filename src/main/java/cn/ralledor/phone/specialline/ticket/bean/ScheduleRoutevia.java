package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * 班次途经的上下车站点
 */
public class ScheduleRoutevia implements Serializable {

	public String stationcode;
	public String stationname;
	public String cityname;
	public String origin;

	public String getStationcode() {
		return stationcode;
	}

	public void setStationcode(String stationcode) {
		this.stationcode = stationcode;
	}

	public String getStationname() {
		return stationname;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
