/*
 * Plain serializable holder for a saved campus departure station: name, code, city, district and a
 * type string. SchoolDepartureHistoryDao reads and deletes these and filters them by schoolType.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

/**
 * 校园专线出发地的历史记录
 */
public class SchoolDepartureHistoryData implements Serializable {

	public String stationname;
	public String stationcode;
	public String cityname;
	public String district;
	/**
	 * The value matched by the schoolType = ? filter, so one query never returns stations of
	 * another type.
	 */
	public String schoolType;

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

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}
}
