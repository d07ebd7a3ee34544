/*
 * Groups bus lines under one network's name, address, depart type and city code; busLines starts
 * as an empty list, so it is not null unless reassigned.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class TravelBusResult {

	public String netname="";
	public String netaddress="";
	public String departtype="";
	public String citycode="";
	public List<TravelBusLine> busLines=new ArrayList<TravelBusLine> ();

}
