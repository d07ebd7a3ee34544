/*
 * Serializable route with operator, depart and reach points, price, distance, depart date and
 * frequency flag, plus its depart times and via stops as string lists.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class Route implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String orgcode;
	public String orgname;
	public String routecode;
	public String businesscode;
	public String departcode;
	public String departname;
	public String reachcode;
	public String reachname;
	public String lineprice;
	public String distance;
	public String distanceval;
	public String departdate;
	public String isfrequently;//1常发 0非常发
	public String routename;
	public List<String> departtimes;
	public List<String> scheduleroutevias;
}
