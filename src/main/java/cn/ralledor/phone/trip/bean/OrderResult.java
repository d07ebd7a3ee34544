/*
 * Holds the reply of saveTicketOrder: a status string plus a DataBean describing the placed order.
 * Every money, date and count field in DataBean is a string, so callers must parse values before
 * doing any arithmetic.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

/**
 * 门票下单结果
 */
public class OrderResult implements Serializable {

	/**
	 * The status is kept as text, not as a number or boolean.
	 */
	public String status;
	/**
	 * This is null when the reply carries no data, so check it before reading its fields.
	 */
	public DataBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * refundTicket sends its order number under the same key name, orderCode.
		 */
		public String orderCode;
		public String payPrice;
		public String payTime;
		public String departdate;
		public String goodsName;
		/**
		 * The head count is a string and must be parsed before multiplying by unitPrice.
		 */
		public String peopleNum;
		public String unitPrice;
		/**
		 * This is the amount taken off, as text; it is not combined with payPrice here.
		 */
		public String subtractPrice;

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getPayPrice() {
			return payPrice;
		}

		public void setPayPrice(String payPrice) {
			this.payPrice = payPrice;
		}

		public String getPayTime() {
			return payTime;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getDepartdate() {
			return departdate;
		}

		public void setDepartdate(String departdate) {
			this.departdate = departdate;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getPeopleNum() {
			return peopleNum;
		}

		public void setPeopleNum(String peopleNum) {
			this.peopleNum = peopleNum;
		}

		public String getUnitPrice() {
			return unitPrice;
		}

		public void setUnitPrice(String unitPrice) {
			this.unitPrice = unitPrice;
		}

		public String getSubtractPrice() {
			return subtractPrice;
		}

		public void setSubtractPrice(String subtractPrice) {
			this.subtractPrice = subtractPrice;
		}
	}
}
