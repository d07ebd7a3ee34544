/*
 * Holds the full city list grouped by string keys, each key mapping to its cities, and each city a
 * name and code pair.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 专线城市列表，按首字母分组
 */
public class AllCityResults implements Serializable {

	/**
	 * The Map type itself promises no order of its keys.
	 */
	public Map<String, List<City>> letters;

	public Map<String, List<City>> getLetters() {
		return letters;
	}

	public void setLetters(Map<String, List<City>> letters) {
		this.letters = letters;
	}

	/**
	 * Also the element type of HotCityResults.citylist.
	 */
	public static class City implements Serializable {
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
}
