/*
 * Serializable wrapper around a list of TrainTime entries, stored and returned as given through a
 * getter and setter.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地点多个时间序列
 *
 */
public class TrainTimeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TrainTime> traintime;

	public List<TrainTime> getTraintime() {
		return traintime;
	}

	public void setTraintime(List<TrainTime> traintime) {
		this.traintime = traintime;
	}
}
