/*
 * Carries a vehicle's driver, plate and position data together with a list of route stops, with
 * public fields and matching getters and setters.
 */
package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.specialline.ticket.bean.Routevia;
import java.io.Serializable;
import java.util.List;

/**
 * 车辆位置与司机信息
 */
public class VehicleGPS implements Serializable {

	public String drivername;
	public String driverphone;
	public String vehicleno;
	public String explain;
	/**
	 * Both coordinates are plain strings; no parsing of their format happens here, so callers must
	 * split or convert them.
	 */
	public String departcoordinate;
	public String drivercoordinate;
	/**
	 * Because the class is Serializable, every Routevia in this list must also be serializable for
	 * Java serialization of the whole object to succeed; a null list is allowed.
	 */
	public List<Routevia> routevialist;

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDriverphone() {
		return driverphone;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	public String getVehicleno() {
		return vehicleno;
	}

	public void setVehicleno(String vehicleno) {
		this.vehicleno = vehicleno;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getDepartcoordinate() {
		return departcoordinate;
	}

	public void setDepartcoordinate(String departcoordinate) {
		this.departcoordinate = departcoordinate;
	}

	public String getDrivercoordinate() {
		return drivercoordinate;
	}

	public void setDrivercoordinate(String drivercoordinate) {
		this.drivercoordinate = drivercoordinate;
	}

	public List<Routevia> getRoutevialist() {
		return routevialist;
	}

	public void setRoutevialist(List<Routevia> routevialist) {
		this.routevialist = routevialist;
	}
}
