/*
 * Describes one starting station with its order, its departure time in two formats and the list of
 * EndStation entries reachable from it. It is serializable with public fields.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class StartStation implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public String remarks; // 备注信息
	public String stationname; // 始发站名称
	public String stationcode; // 始发站编码
	public String stationorder; // 始发站序号
	public String departtime; // 发车时间（24小时串）
	public String departtimeval; // 发车时间（XX：XX）
	/**
	 * The default is the string "1", not a boolean, so a new instance starts out with the value
	 * "1".
	 */
	public String isselect="1";
	public List<EndStation> endstationlist;
	
}
