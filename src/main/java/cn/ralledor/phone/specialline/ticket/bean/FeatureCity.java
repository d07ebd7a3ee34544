/*
 * Holds cities grouped under string keys, each city a name and code pair. It mirrors
 * AllCityResults but declares its own nested city type, so the two are not interchangeable.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 机场/校园专线城市，按首字母分组
 */
public class FeatureCity implements Serializable {

	/**
	 * The Map type promises no key order.
	 */
	public Map<String, List<CityVO>> letters;

	public Map<String, List<CityVO>> getLetters() {
		return letters;
	}

	public void setLetters(Map<String, List<CityVO>> letters) {
		this.letters = letters;
	}

	public static class CityVO implements Serializable {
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
