/*
 * Holds a latitude and longitude pair, both kept as strings.
 */
package cn.ralledor.phone.bean;

public class Location {

	public 	String lat;//   经纬度.
	public 	String lng;//   经纬度.

}
