/*
 * One route between a start code and a reach code, with display names, a minimum price and minhour
 * values; every field defaults to an empty string.
 */
package cn.ralledor.phone.bean;

public class TravelCityCarlLine {
	public String showstartname = "";
	public String showendname = "";
	public String minprice = "";
	public String minhour = "";
	public String minhourval = "";
	public String startcode = "";
	public String reachcode = "";
}
