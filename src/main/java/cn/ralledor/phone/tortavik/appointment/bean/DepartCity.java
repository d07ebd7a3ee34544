/*
 * Mutable city record whose public fields are also reachable through getters and setters. Each
 * string field starts as "" instead of null, while citybusiness starts null until set. tongbu
 * copies another instance's state into this one.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import cn.ralledor.phone.bean.CityBusiness;

import java.util.List;

public class DepartCity {
	public String citycode = "";
	public String cityname = "";
	public String city_jianpin = "";
	public String city_quanpin = "";
	public String initial = "";
	public String province = "";
	public List<CityBusiness> citybusiness;
	
	public String getCity_jianpin() {
		return city_jianpin;
	}
	public String getCity_quanpin() {
		return city_quanpin;
	}
	public List<CityBusiness> getCitybusiness() {
		return citybusiness;
	}
	public String getCitycode() {
		return citycode;
	}
	public String getCityname() {
		return cityname;
	}
	public String getInitial() {
		return initial;
	}
	public String getProvince() {
		return province;
	}
	
	public void setCity_jianpin(String city_jianpin) {
		this.city_jianpin = city_jianpin;
	}
	public void setCity_quanpin(String city_quanpin) {
		this.city_quanpin = city_quanpin;
	}
	
	public void setCitybusiness(List<CityBusiness> citybusiness) {
		this.citybusiness = citybusiness;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
	/**
	 * Overwrites all seven fields from bean, so a null bean throws NullPointerException. The
	 * citybusiness list is assigned by reference, so both objects then hold the same list instance
	 * and later changes to it show in both.
	 */
	public void tongbu(DepartCity bean){
		this.citycode = bean.citycode;
		this.cityname = bean.cityname;
		this.city_jianpin = bean.city_jianpin;
		this.city_quanpin = bean.city_quanpin;
		this.initial = bean.initial;
		this.province = bean.province;
		this.citybusiness = bean.citybusiness;
	}
	
}
