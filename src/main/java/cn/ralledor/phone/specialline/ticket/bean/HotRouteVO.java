/*
 * Plain public-field holder for one hot route's duration, price, distance, picture and end
 * stations, with no behavior.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class HotRouteVO {

	public String hour;
	public String hourval;
	public String businesscode;
	public String lineprice;
	public String rangekm;
	public String rangekmval;
	public String routepicture;
	public String endstationname;
	public String startstationname;
	
	
}
