/*
 * Serializable route record carried in intents, holding start and end codes, names and station
 * coordinates, operator details, price and timetable, plus a vehicle list whose entries each hold
 * the take-type price options the shuttle screen offers.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.tortavik.cityusecar.bean.VehicleResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 班次信息
 */
public class OperationRouteVO implements Serializable {

	/**
	 * Fixed version number, so serialized instances stay readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	public String rangekm;
	public String startcode;
	public String startname;
	public String reachcode;
	public String reachname;
	public String orgcode;
	public String orgname;
	public String startstationcoordinate;
	public String startstationname;
	public String endstationcoordinate;
	public String endstationname;
	public String opentimedecription;
	public String routedecription;
	public String stationlock;
	public String orgphone;
	public String orgsatisfaction;
	public String price;
	public String isorderpretrial;
	public List<String> stationtimes;   //班次时间列表
	public List<VehicleResponse> vehiclelist;
	
	
}
