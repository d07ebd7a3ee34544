/*
 * Serializable search response: a TrainData list reached through getTraindate and setTraindate,
 * plus public station lists, a minimum price, nearStation and an isTicketGrabbing string.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 *	查询方法的返回值
 *
 */
public class TrainDatas implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TrainData> traindate;
	public List<String> departStations;
	public List<String> arrivalStations;
	public String minPrice;
	public String nearStation;
	public String isTicketGrabbing;

	public List<TrainData> getTraindate() {
		return traindate;
	}

	public void setTraindate(List<TrainData> traindate) {
		this.traindate = traindate;
	}
}
