/*
 * Serializable history entry holding one station name; both constructors store an empty string in
 * place of null.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 车票历史纪录实体
 *
 */
public class TrainRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	public String stationname;

	public TrainRecord(String stationname){
		if(stationname != null) {
			this.stationname = stationname;
		} else {
			this.stationname = "";
		}
	}
	public TrainRecord() {
		this.stationname ="";
	}
	public String getStationname() {
		return stationname;
	}

	/**
	 * Returns the station name, so string conversion shows only the name.
	 */
	@Override
	public String toString() {
		return stationname;
	}

}
