/*
 * Plain serializable holder of an arrival station's name and code, with public fields and matching
 * getters and setters; nothing is validated.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * 到达站点
 */
public class ReachStation implements Serializable {

	public String stationname;
	public String stationcode;

	public String getStationname() {
		return stationname;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

	public String getStationcode() {
		return stationcode;
	}

	public void setStationcode(String stationcode) {
		this.stationcode = stationcode;
	}
}
