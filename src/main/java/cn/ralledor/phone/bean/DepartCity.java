/*
 * Holds one departure city as public fields with matching getters and setters, plus tongbu, which
 * overwrites every field of this instance from another DepartCity. The six string fields start as
 * empty strings, so a new instance reads as blank text rather than null, while citybusiness starts
 * null.
 */
package cn.ralledor.phone.bean;

import java.util.List;

public class DepartCity {

	public String citycode = "";
	public String cityname = "";
	public String city_jianpin = "";
	public String city_quanpin = "";
	public String initial = "";
	public String province = "";
	public List<CityBusiness> citybusiness;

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

	public String getCity_jianpin() {
		return city_jianpin;
	}

	public void setCity_jianpin(String city_jianpin) {
		this.city_jianpin = city_jianpin;
	}

	public String getCity_quanpin() {
		return city_quanpin;
	}

	public void setCity_quanpin(String city_quanpin) {
		this.city_quanpin = city_quanpin;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<CityBusiness> getCitybusiness() {
		return citybusiness;
	}

	public void setCitybusiness(List<CityBusiness> citybusiness) {
		this.citybusiness = citybusiness;
	}

	/**
	 * Copies all seven fields from dep by plain assignment, so citybusiness afterwards refers to
	 * the very same list object as dep and changes to that list show through both instances; dep
	 * must not be null.
	 */
	public void tongbu(DepartCity dep) {
		this.citycode = dep.citycode;
		this.cityname = dep.cityname;
		this.city_jianpin = dep.city_jianpin;
		this.city_quanpin = dep.city_quanpin;
		this.initial = dep.initial;
		this.province = dep.province;
		this.citybusiness = dep.citybusiness;
	}
}
