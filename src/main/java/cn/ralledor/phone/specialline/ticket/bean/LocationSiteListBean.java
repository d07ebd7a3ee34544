/*
 * Holds the result of a location-based station lookup: a list of nearby stations, an integer
 * limit, and the located city with its open status. Every type is a serializable holder with
 * public fields; Citydata adds isOpen, which turns its string flag into a boolean.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定位附近的上车站点
 */
public class LocationSiteListBean implements Serializable {

	public List<DataBean> data;
	/**
	 * Defaults to 0 when never set.
	 */
	public int limit;
	public Citydata citydata;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Citydata getCitydata() {
		return citydata;
	}

	public void setCitydata(Citydata citydata) {
		this.citydata = citydata;
	}

	/** 定位城市 */
	public static class Citydata implements Serializable {
		public String showname;
		public String reason;
		/**
		 * cityname, citycode and isopen have no accessors here and are read through the public
		 * fields.
		 */
		public String cityname;
		public String citycode;
		/** "1" 已开通，"0" 未开通 */
		public String isopen;

		public boolean isOpen() {
			// Comparing from the constant means a null flag gives false instead of throwing; "0",
			// null and any other value than "1" all give false.
			return "1".equals(isopen);
		}

		public String getShowname() {
			return showname;
		}

		public void setShowname(String showname) {
			this.showname = showname;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}

	public static class DataBean implements Serializable {
		public String showname;
		public String cityname;
		public String citycode;
		public String stationname;
		/**
		 * Distances stay as the strings received; no unit or parsing is applied here.
		 */
		public String distanceval;
		public String minimumdistance;

		public String getShowname() {
			return showname;
		}

		public void setShowname(String showname) {
			this.showname = showname;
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

		public String getStationname() {
			return stationname;
		}

		public void setStationname(String stationname) {
			this.stationname = stationname;
		}

		public String getDistanceval() {
			return distanceval;
		}

		public void setDistanceval(String distanceval) {
			this.distanceval = distanceval;
		}

		public String getMinimumdistance() {
			return minimumdistance;
		}

		public void setMinimumdistance(String minimumdistance) {
			this.minimumdistance = minimumdistance;
		}
	}
}
