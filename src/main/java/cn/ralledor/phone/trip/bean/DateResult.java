/*
 * Holds the bookable dates and prices that getTicketSku parses. Each DataBean pairs one playDate
 * with a sell price, and both are kept as strings.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可游玩日期及价格
 */
public class DateResult implements Serializable {

	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		public String playDate;
		/**
		 * This is a string, so callers must parse it before doing any arithmetic or comparison.
		 */
		public String lvSellPrice;

		public String getPlayDate() {
			return playDate;
		}

		public void setPlayDate(String playDate) {
			this.playDate = playDate;
		}

		public String getLvSellPrice() {
			return lvSellPrice;
		}

		public void setLvSellPrice(String lvSellPrice) {
			this.lvSellPrice = lvSellPrice;
		}
	}
}
