/*
 * Plain holder for one station's city data, names in several spellings, service point, and
 * destination identifiers, with public fields and no behaviour.
 */
package cn.ralledor.phone.coach.order.bean;

public class StationInfo {
	public String citycode;
	public String cityid;
	public String cityname;
	public String destinationtype;
	public String name;
	public String name_jianpin;
	public String name_quanpin;
	public String netaddress;
	public String netname;
	public String reachidentifierid;
}
