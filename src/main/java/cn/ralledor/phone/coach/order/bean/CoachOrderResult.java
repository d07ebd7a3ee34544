/*
 * Response of order confirmation. It carries a status, contact and prompt texts, and a Data block
 * with order, bus, takeways and cancel-limit values. It also carries an optional Share title and
 * link and a TicketingTip. All nested classes declared here implement Serializable.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.coach.ticket.bean.BusInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单返回结果
 */
public class CoachOrderResult implements Serializable {

	public Data data;
	public int status;
	public String servicePhone;//客服电话
	public String msgContent;// 提示信息
	public String toast;// 提示文案
	
	public String jumppage;//跳转页面
	public String isunderlineorder;//是否线下订单
	public String cstelephone;//客服电话
	
	public String specific;//特定乘客的异常状态
	public String issupporteticket;//是否支持电子票

	public Share share;
	public TicketingTip ticketingtip;

	public static class Share implements Serializable{
		public String title;
		public String href;
	}

	public static class Data implements Serializable {
		public Orders orderinfo;//订单信息
		public String orderno;// 订单号
		public String content;// 提示信息
		public BusInfo businfo;// 车票信息
        public String takeways;//电子票展示用
		public String maxcanceltimes;//最大取消次数
	}


	/**
	 *
	 * 发车提示
	 *
	 */
	public static class TicketingTip implements Serializable{
		public List<ContentList> contentlist;
		public String tiptitle;
		public String secondtiptitle;

	}

	public static class ContentList implements Serializable{
		public String item;
		public List<ItemList> itemlist;
	}

	public static class ItemList implements Serializable{
		public String item;
	}

}
