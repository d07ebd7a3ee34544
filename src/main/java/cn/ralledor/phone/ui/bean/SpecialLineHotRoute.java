/*
 * Plain data holder for one route, all public string fields with no logic or validation.
 */
package cn.ralledor.phone.ui.bean;

public class SpecialLineHotRoute {
	public String startstationname;
	public String endstationname;
	public String hour;
	public String hourval;
	public String lineprice;
	public String rangekm;
	public String rangekmval;
	public String routepicture;
	public String businesscode;
}
