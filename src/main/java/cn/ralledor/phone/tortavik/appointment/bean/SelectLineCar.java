/*
 * Serializable result of a line query: the estimated duration and distance values, a result count
 * kept as a String, and lists of routes, operators and vehicle types. AppointmentCarActivity
 * receives it as the "selectLineCar" Intent extra, passes it on to the next screen, and compares
 * count with "0" to decide whether anything was found.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;
import java.util.List;

public class SelectLineCar implements Serializable{

	/**
	 * A fixed version ID lets an instance written into an Intent read back as the same class. Java
	 * serialization also needs the list elements to be Serializable.
	 */
	private static final long serialVersionUID = 1L;
	// 推算路线的预计用时(数值)
	private String durationval;

	// 推算路线的预计途中里程(数值)
	private String distanceval;
	
	// 查询结果数量
	private String count;

	// 符合条件的路线运输企业
	private List<Org> orgs;

	// 算路成功返回的路线报价
	private List<OperationRoute> routes;

	// 符合条件的该路线的可用运营车型
	private List<VehicleType> vehicletypes;

	public List<OperationRoute> getRoutes() {
		return routes;
	}

	public void setRoutes(List<OperationRoute> routes) {
		this.routes = routes;
	}

	public List<Org> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<Org> orgs) {
		this.orgs = orgs;
	}

	public List<VehicleType> getVehicletypes() {
		return vehicletypes;
	}

	public void setVehicletypes(List<VehicleType> vehicletypes) {
		this.vehicletypes = vehicletypes;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDistanceval() {
		return distanceval;
	}

	public void setDistanceval(String distanceval) {
		this.distanceval = distanceval;
	}

	public String getDurationval() {
		return durationval;
	}

	public void setDurationval(String durationval) {
		this.durationval = durationval;
	}

}
