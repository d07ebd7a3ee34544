/*
 * Holds keyword station search results as a list of stations, each with its own nested list of
 * departure stations that carry a distance. The station shape matches QueryAllSiteListBean's
 * station type, but the nested departure type here is a plain holder, not a Room entity, and adds
 * a distance field. Objects therefore cannot move between the two without copying.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按关键字搜索到的站点
 */
public class QuerySiteBean implements Serializable {

	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * showname, fathername and the raw station and city names are separate strings; none is
		 * derived from another here.
		 */
		public String showname;
		public String fathername;
		public String cityname;
		public String citycode;
		public String stationname;
		public String stationcode;
		/**
		 * The element type is the nested class below, not the entity with the same simple name in
		 * QueryAllSiteListBean, so imports must pick the right one.
		 */
		public List<DeparturesListBean> departuresList;

		public String getShowname() {
			return showname;
		}

		public void setShowname(String showname) {
			this.showname = showname;
		}

		public String getFathername() {
			return fathername;
		}

		public void setFathername(String fathername) {
			this.fathername = fathername;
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

		public String getStationcode() {
			return stationcode;
		}

		public void setStationcode(String stationcode) {
			this.stationcode = stationcode;
		}

		public List<DeparturesListBean> getDeparturesList() {
			return departuresList;
		}

		public void setDeparturesList(List<DeparturesListBean> departuresList) {
			this.departuresList = departuresList;
		}

		/**
		 * It has no id or table annotations, so Room does not persist these.
		 */
		public static class DeparturesListBean implements Serializable {
			public String showname;
			public String fathername;
			public String cityname;
			public String citycode;
			public String stationname;
			public String stationcode;
			/**
			 * Distance stays as the string received; no unit is attached here.
			 */
			public String distance;

			public String getShowname() {
				return showname;
			}

			public void setShowname(String showname) {
				this.showname = showname;
			}

			public String getFathername() {
				return fathername;
			}

			public void setFathername(String fathername) {
				this.fathername = fathername;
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

			public String getStationcode() {
				return stationcode;
			}

			public void setStationcode(String stationcode) {
				this.stationcode = stationcode;
			}

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}
		}
	}
}
