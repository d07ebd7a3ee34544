/*
 * One stop of a train's timetable: arrival, departure and stop times, kept as the server's
 * strings. Read-only here, and Serializable so a list of stops fits in an Intent.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 车次经停站的时刻
 */
public class TrainTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stationName;
	private String arrivalTime;
	private String departTime;
	private String stopTime;

	public String getStationName() {
		return stationName;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getStopTime() {
		return stopTime;
	}
}
