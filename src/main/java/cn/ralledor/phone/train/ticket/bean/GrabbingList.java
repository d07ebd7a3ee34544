/*
 * Holds the grab-ticket orders. Each one has an order number, a product name, and a state code
 * with a second state value, all read through getters only.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.util.List;

/**
 * 抢票订单列表
 */
public class GrabbingList {
	private List<OrderinfosBean> orderinfos;

	public List<OrderinfosBean> getOrderinfos() {
		return orderinfos;
	}

	public static class OrderinfosBean {
		private String orderno;
		private String orderproductname; // 出发站-到达站
		private String clientorderstate;
		private String clientorderstateval;

		public String getOrderno() {
			return orderno;
		}

		public String getOrderproductname() {
			return orderproductname;
		}

		public String getClientorderstate() {
			return clientorderstate;
		}

		public String getClientorderstateval() {
			return clientorderstateval;
		}
	}
}
