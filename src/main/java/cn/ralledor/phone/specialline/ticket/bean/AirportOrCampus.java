/*
 * Holds the result of a city and station query: a located city plus a list of cities, each
 * carrying its stations. All three types are serializable holders with public fields and matching
 * getters and setters. Setters store the given references as they are and check nothing.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机场/校园专线的城市与站点查询结果
 */
public class AirportOrCampus implements Serializable {

	/**
	 * The city matched to the current location, kept apart from the full city list.
	 */
	public CityVO locationcityvo;
	public List<CityVO> citylist;

	public CityVO getLocationcityvo() {
		return locationcityvo;
	}

	public void setLocationcityvo(CityVO locationcityvo) {
		this.locationcityvo = locationcityvo;
	}

	public List<CityVO> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<CityVO> citylist) {
		this.citylist = citylist;
	}

	/** 城市及其站点 */
	public static class CityVO implements Serializable {
		public String cityname;
		/**
		 * Stations of this city, held by reference.
		 */
		public List<StationVO> stationlist;

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}

		public List<StationVO> getStationlist() {
			return stationlist;
		}

		public void setStationlist(List<StationVO> stationlist) {
			this.stationlist = stationlist;
		}
	}

	/** 机场或学校站点 */
	public static class StationVO implements Serializable {
		public String stationname;
		public String stationcode;
		public String cityname;
		public String district;
		/**
		 * The value AirportDepartureHistoryDao matches in its airportType filter, which keeps
		 * saved stations of different types apart.
		 */
		public String airportType;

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

		public String getAirportType() {
			return airportType;
		}

		public void setAirportType(String airportType) {
			this.airportType = airportType;
		}
	}
}
