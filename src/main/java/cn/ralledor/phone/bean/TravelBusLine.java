/*
 * One bus route entry; network name and address, city code, depart type, stations, period,
 * lowsetpriceDouble, earlistdep and latestdep are all strings that default to empty.
 */
package cn.ralledor.phone.bean;

/**
 * 资产路线
 * 
 */
public class TravelBusLine {
	
	public String netname="";
	public String netaddress="";
	public String citycode="";
	public String departtype="";
	public String depastation="";
	public String arrstation="";
	public String period="";
	public String lowsetpriceDouble="";
	public String earlistdep="";
	public String latestdep="";

}
