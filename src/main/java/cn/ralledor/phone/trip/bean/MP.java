/*
 * Describes scenic spots found by a ticket search, each with images, a position and its tickets.
 * There are only getters, and the public fields are assigned directly.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票搜索的结果。
 */
public class MP implements Serializable {

	/**
	 * 门票搜索到的一个景区：名称、等级、已售数、图片、位置（纬度、经度）和票价。
	 */
	public static class ScenicListBean implements Serializable {

		public String scenicName;
		public String gradeName;
		public String scenicSold;
		public List<String> scenicImgs;
		/**
		 * Per the class comment, this list holds latitude then longitude, as strings, in that
		 * order.
		 */
		public List<String> scenicPosition;
		public List<TicketsBean> tickets;

		public String getScenicName() {
			return scenicName;
		}

		public String getGradeName() {
			return gradeName;
		}

		public String getScenicSold() {
			return scenicSold;
		}

		public List<String> getScenicImgs() {
			return scenicImgs;
		}

		public List<String> getScenicPosition() {
			return scenicPosition;
		}

		public List<TicketsBean> getTickets() {
			return tickets;
		}

		/**
		 * 景区的一种门票。
		 */
		public static class TicketsBean implements Serializable {

			/**
			 * The price is text, so it must be parsed before it is compared or summed.
			 */
			public String price;

			public String getPrice() {
				return price;
			}
		}
	}
}
