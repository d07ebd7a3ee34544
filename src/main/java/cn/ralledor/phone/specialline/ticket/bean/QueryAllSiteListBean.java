package cn.ralledor.phone.specialline.ticket.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * 全部上下车站点，按首字母分组
 */
public class QueryAllSiteListBean implements Serializable {

	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * Grouping key for the stations in this entry.
		 */
		public String initial;
		public List<StationlistBean> stationlist;

		public String getInitial() {
			return initial;
		}

		public void setInitial(String initial) {
			this.initial = initial;
		}

		public List<StationlistBean> getStationlist() {
			return stationlist;
		}

		public void setStationlist(List<StationlistBean> stationlist) {
			this.stationlist = stationlist;
		}

		/**
		 * One station within a group, with a nested list of departure stations.
		 */
		public static class StationlistBean implements Serializable {
			public String showname;
			public String fathername;
			public String cityname;
			public String citycode;
			public String stationname;
			public String stationcode;
			/**
			 * The element type is the Room entity below, so these objects can be saved as table
			 * rows without conversion.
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

			/** 选过的出发站点，存在 zx_station_depart 表中作为历史记录 */
			@Entity(tableName = "zx_station_depart")
			public static class DeparturesListBean implements Serializable {
				/**
				 * Room assigns the key on insert when the value is 0, so new rows should leave it
				 * at 0. The field has no getter or setter and is accessed directly.
				 */
				@PrimaryKey(autoGenerate = true)
				@ColumnInfo(name = "insert_id")
				public int insertId;
				/**
				 * Each field is stored under the column name given here, not under its Java name,
				 * so queries must use names such as city_code.
				 */
				@ColumnInfo(name = "city_code")
				public String citycode;
				@ColumnInfo(name = "city_name")
				public String cityname;
				@ColumnInfo(name = "station_name")
				public String stationname;
				@ColumnInfo(name = "station_code")
				public String stationcode;
				/**
				 * city is a column separate from city_name and has no counterpart in the enclosing
				 * station type.
				 */
				@ColumnInfo(name = "city")
				public String city;
				@ColumnInfo(name = "show_name")
				public String showname;
				@ColumnInfo(name = "father_name")
				public String fathername;
				/**
				 * typeCode likewise exists only on the entity; the enclosing station has no such
				 * field.
				 */
				@ColumnInfo(name = "type_code")
				public String typeCode;

				public String getCitycode() {
					return citycode;
				}

				public void setCitycode(String citycode) {
					this.citycode = citycode;
				}

				public String getCityname() {
					return cityname;
				}

				public void setCityname(String cityname) {
					this.cityname = cityname;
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

				public String getCity() {
					return city;
				}

				public void setCity(String city) {
					this.city = city;
				}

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

				public String getTypeCode() {
					return typeCode;
				}

				public void setTypeCode(String typeCode) {
					this.typeCode = typeCode;
				}
			}
		}
	}
}
