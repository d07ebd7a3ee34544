/*
 * Holds a departure place and an arrival place as strings, each with a plain getter and setter and
 * no checks.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 车次查询的地点
 *
 */
public class TrainSearchLocal {
	private String trainDepart;
	private String trainArrival;
	public String getTrainDepart() {
		return trainDepart;
	}
	public void setTrainDepart(String trainDepart) {
		this.trainDepart = trainDepart;
	}
	public String getTrainArrival() {
		return trainArrival;
	}
	public void setTrainArrival(String trainArrival) {
		this.trainArrival = trainArrival;
	}
}
