/*
 * Holds the pay-info response of a ticket order, which TripServer.getPayInfo parses into this
 * type. It carries the order code, goods name, play date, three price strings, the time left to
 * pay and the list of pay ways. All fields are public with accessors, and both classes are
 * Serializable, so the object can go through Java serialization.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票订单的支付信息
 */
public class TripOrderPayInfo implements Serializable {

	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * orderCode and payPrice are named like the first two parameters of
		 * TripPayServer.getPayParams.
		 */
		public String orderCode;
		public String goodsName;
		public String playDate;
		public String payPrice;
		public String realPrice;
		public String subtractPrice;
		/**
		 * Text, not a number, so parse it before counting down.
		 */
		public String leftPayTime;
		public List<PayWay> payStr;

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getPlayDate() {
			return playDate;
		}

		public void setPlayDate(String playDate) {
			this.playDate = playDate;
		}

		public String getPayPrice() {
			return payPrice;
		}

		public void setPayPrice(String payPrice) {
			this.payPrice = payPrice;
		}

		public String getRealPrice() {
			return realPrice;
		}

		public void setRealPrice(String realPrice) {
			this.realPrice = realPrice;
		}

		public String getSubtractPrice() {
			return subtractPrice;
		}

		public void setSubtractPrice(String subtractPrice) {
			this.subtractPrice = subtractPrice;
		}

		public String getLeftPayTime() {
			return leftPayTime;
		}

		public void setLeftPayTime(String leftPayTime) {
			this.leftPayTime = leftPayTime;
		}

		public List<PayWay> getPayStr() {
			return payStr;
		}

		public void setPayStr(List<PayWay> payStr) {
			this.payStr = payStr;
		}
	}
}
