/*
 * Serializable bean for one ticket search hit: departure and arrival stations, train number, seat
 * class, price, stock and travel time. Every value is a String, price and stock included, so code
 * must parse them before any arithmetic or numeric comparison. Each getter and setter reads or
 * writes just one field.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 查询结果实体类
 *
 */
public class TicketResult implements Serializable {
	/**
	 * Fixed serialization version id, which Java uses in place of one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;
	private String departStation;
	private String price;
	private String stock;
	private String seatClazz;
	private String trainNo;
	private String arriveStation;
	private String costTime;
	
	
	public String getDepartStation() {
		return departStation;
	}
	public void setDepartStation(String departStation) {
		this.departStation = departStation;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getSeatClazz() {
		return seatClazz;
	}
	public void setSeatClazz(String seatClazz) {
		this.seatClazz = seatClazz;
	}
	public String getTrainNo() {
		return trainNo;
	}
	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}
	public String getArriveStation() {
		return arriveStation;
	}
	public void setArriveStation(String arriveStation) {
		this.arriveStation = arriveStation;
	}
	public String getCostTime() {
		return costTime;
	}
	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

}
