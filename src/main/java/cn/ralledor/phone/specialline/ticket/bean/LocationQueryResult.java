/*
 * Serializable result of a location query: a status string, a list of StationType entries and a
 * map whose values are QueryLocationStationResult.SpecialBusObject station groups.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LocationQueryResult implements Serializable {

	private String status;
	private List<StationType> stationtypes;
	/**
	 * The field name starts with a capital letter while its accessors are getStationMap and
	 * setStationMap, so field-based and property-based mappers see different names.
	 */
	private Map<String,QueryLocationStationResult.SpecialBusObject> StationMap;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<StationType> getStationtypes() {
		return stationtypes;
	}
	public void setStationtypes(List<StationType> stationtypes) {
		this.stationtypes = stationtypes;
	}
	public Map<String, QueryLocationStationResult.SpecialBusObject> getStationMap() {
		return StationMap;
	}
	public void setStationMap(Map<String, QueryLocationStationResult.SpecialBusObject> stationMap) {
		StationMap = stationMap;
	}

	
	
}
