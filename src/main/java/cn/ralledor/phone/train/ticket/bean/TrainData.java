/*
 * Serializable bean for one train in a search result: number, stations, times, dates, travel time,
 * a minimum price, a buy URL and one SeatClazzPriceStock per seat class. Most fields are private
 * behind plain accessors. minPrice, arrivedate and departdate are public and have no accessors, so
 * callers read and write them directly.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车次查询结果
 *
 */
public class TrainData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String trainNo;
	private String departStation;
	private String arriveStation;
	private String arriveTime;
	private String departTime;
	private String costTime;
	/**
	 * The list is stored and returned by reference, so changes made through
	 * getSeatClazzPriceStocks show up in this object.
	 */
	private List<SeatClazzPriceStock> seatClazzPriceStocks;
	public String minPrice;
	private String buyurl;
	public String arrivedate;
	public String departdate;

	public String getDepartStation() {
		return departStation;
	}
	public void setDepartStation(String departStation) {
		this.departStation = departStation;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getDepartTime() {
		return departTime;
	}
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}
	public String getTrainNo() {
		return trainNo;
	}
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}
	public String getCostTime() {
		return costTime;
	}
	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}
	public String getArriveStation() {
		return arriveStation;
	}
	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}
	public List<SeatClazzPriceStock> getSeatClazzPriceStocks() {
		return seatClazzPriceStocks;
	}
	public void setSeatClazzPriceStocks(List<SeatClazzPriceStock> seatClazzPriceStocks) {
		this.seatClazzPriceStocks = seatClazzPriceStocks;
	}

	public String getBuyurl() {
		return buyurl;
	}

	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
}
