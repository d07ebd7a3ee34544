/*
 * Serializable map from a string key to SpecialBusObject, each wrapping a list of
 * SpeacilBusStation entries.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryLocationStationResult implements Serializable{
		
	private Map<String,SpecialBusObject> resultMap = null;
	

	public Map<String, SpecialBusObject> getResultMap() {
		return resultMap;
	}

	public void setResultMap(Map<String, SpecialBusObject> resultMap) {
		this.resultMap = resultMap;
	}

	/**
	 * Non-static inner class, so every instance needs an enclosing QueryLocationStationResult,
	 * which is also written when one is serialized.
	 */
	public class SpecialBusObject implements Serializable{
		private List<SpeacilBusStation> stations;

		public List<SpeacilBusStation> getStations() {
			return stations;
		}

		public void setStations(List<SpeacilBusStation> stations) {
			this.stations = stations;
		}
	}

}
