/*
 * Serializable station on a route with its reachable end stations; isSelect reads the isselect
 * text as true only for "1".
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteStation implements Serializable {
	
	public String departtime;
	public String hourval;
	public String lineprice;
	public String stationcode;
	public String stationname;
	public String remarks;
	public String isselect;
	/**
	 * Starts as an empty list, so callers can add to it without a null check.
	 */
	public List<EndStation> endstationlist=new ArrayList<EndStation>();
	
	
	public String origin;//站点属于启运站还是到达站类型   40-启运站   50-到达站
	public String unsalereason;// 不售原因
	public int isupdown;//是否可上下 0可上，1可下，2可上可下，
	public int curselect;//是否是当前选中的站点 0.未选中  1.选中
	public boolean isSelect() {
		return "1".equals(isselect)? true:false;
	}
}
