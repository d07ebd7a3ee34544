/*
 * A popular departure station and its city. toString gives only stationname, so any list that
 * shows toString shows the station.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 热门出发城市
 */
public class TopCity {
	private String stationname;
	private String cityName;

	public String getStationname() {
		return stationname;
	}

	public String getCityName() {
		return cityName;
	}

	@Override
	public String toString() {
		return stationname;
	}
}
