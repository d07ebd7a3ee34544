/*
 * One route entry with alias, minhour values, departure time window and date, depart and reach
 * names, city and station codes, minimum price, depart type, display start and end names, and the
 * next depart and reach names. All sixteen fields are strings defaulting to empty.
 */
package cn.ralledor.phone.bean;

public class TravelQtripLine {

	public String routenamealias = "";
	public String minhour = "";
	public String minhourval = "";
	public String mindeparttime = "";
	public String maxdeparttime = "";
	public String departdate = "";
	public String departname = "";
	public String reachname = "";
	public String citycode = "";
	public String minprice = "";
	public String stationcode = "";
	public String departtype = "";
	public String showstartname = "";
	public String showendname = "";
	public String nextdepartname = "";
	public String nextreachname = "";

}
