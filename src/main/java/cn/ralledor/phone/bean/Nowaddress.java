/*
 * Groups one address with its city code and names, a coordinate string and an SwLocation; no field
 * has a default.
 */
package cn.ralledor.phone.bean;

public class Nowaddress {

	public String address;
	public String citycode;
	public SwLocation swLocation;
	public String coordinate;
	public String cityname;
	public String citycutname;
}
