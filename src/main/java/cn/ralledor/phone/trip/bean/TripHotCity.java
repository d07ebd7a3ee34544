/*
 * Holds a list of top attractions, each a static nested bean of public text fields. Among them,
 * price, order and sell_count need parsing before any arithmetic.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

public class TripHotCity implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<TopAttractionBean> topAttraction;

	public static class TopAttractionBean {

		public String name;
		public String pic_url;
		public String price;
		public String order;
		public String sell_count;
		public String scenicId;
	}
}
