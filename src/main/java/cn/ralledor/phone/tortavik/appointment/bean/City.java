/*
 * Holds one city's record as a serializable bean: names, code, province, centre coordinate and a
 * list of Citybusiness entries, filled through the five-argument constructor or the setters.
 * getName, getAreaCode and getPinYin return the same fields as getCityname, getCitycode and
 * getCity_quanpin, so setting one of those fields changes what both getters return.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable{

	/**
	 * Fixed at 1, so serialized instances stay readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String city_jianpin;
	private String city_quanpin;
	private String initial;
	private String  citycode;//城市编码
	private List<Citybusiness> citybusinesss;
	private String number;
	private String cityname;
	private String province;//所在省份
	private String py;
	/**
	 * Read only through getAreaCoord; no setter or constructor in this class assigns it.
	 */
	private String areacoordinate;//城市中心坐标

	/**
	 * Sets only these five fields; citycode, initial, city_jianpin, citybusinesss and
	 * areacoordinate stay null until their setters run.
	 */
	public City(String province, String cityname,
                String number, String city_quanpin,
                String py) {
		super();
		this.province = province;
		this.cityname = cityname;
		this.number = number;
		this.city_quanpin = city_quanpin;
		this.py = py;
	}
	/**
	 * Leaves every field null; values then come from the setters.
	 */
	public City() {
		super();
	}
	public String getCity_jianpin() {
		return city_jianpin;
	}
	public String getCity_quanpin() {
		return city_quanpin;
	}
	public List<Citybusiness> getCitybusinesss() {
		return citybusinesss;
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
	public String getNumber() {
		return number;
	}
	public String getProvince() {
		return province;
	}

	public String getPy() {
		return py;
	}
	public void setCity_jianpin(String city_jianpin) {
		this.city_jianpin = city_jianpin;
	}
	public void setCity_quanpin(String city_quanpin) {
		this.city_quanpin = city_quanpin;
	}
	public void setCitybusinesss(List<Citybusiness> citybusinesss) {
		this.citybusinesss = citybusinesss;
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
	public void setNumber(String number) {
		this.number = number;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setPy(String py) {
		this.py = py;
	}
	
	/**
	 * The same value as getCityname, under the name the start-area list reads.
	 */
	public String getName() {
		return cityname;
	}
	/**
	 * The same value as getCitycode.
	 */
	public String getAreaCode() {
		return citycode;
	}
	public String getAreaCoord() {
		return areacoordinate;
	}
	/**
	 * The full pinyin, the same value as getCity_quanpin.
	 */
	public String getPinYin() {
		return city_quanpin;
	}
}
