/*
 * Wraps a list of cities that uses the same City type as AllCityResults, so entries from either
 * can be handled alike.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专线热门城市
 */
public class HotCityResults implements Serializable {

	public List<AllCityResults.City> citylist;

	public List<AllCityResults.City> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<AllCityResults.City> citylist) {
		this.citylist = citylist;
	}
}
