/*
 * Holds an order awaiting payment, Serializable so it can pass between screens. Amounts, dates and
 * the countdown in seconds are all text, payStr starts as an empty list, and every other field
 * starts null.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边游打款页订单信息
 *
 */
public class AroundOrderInfo implements Serializable {

	// 订单编号
	public String orderCode;

	// 应付现金
	public String orderFee;

	// 游玩日期
	public String playDate;

	// 商品名称
	public String goodsName;

	// 驴妈妈商品名称
	public String lvGoodsName;

	// 驴妈妈支付时间
	public LvPayWaitTime lvPayWaitTime;

	// 倒计时 单位：秒
	public String leftPayTime;

	// 实付金额
	public String realPrice;

	// 使用优惠券或者积分的优惠金额
	public String subtractPrice;

	// 订单描述 例：景区门票＋餐＋住
	public String orderStatusName;

	// 订单状态
	public String orderStatus;
	//支付方式,最后一次支付
	public String paymentType;

	//支付剩余可支付余额
	public String payPrice;
	//周边游间夜天数
	public String linedays;
	//周边游间夜晚数
	public String linenights;
	
	
	//支付方式列表
	public List<PayWay> payStr = new ArrayList<PayWay>();


	/**
	 * Splits a point in time into text parts; as a non-static inner class it can only be created
	 * through an enclosing AroundOrderInfo.
	 */
	public class LvPayWaitTime implements Serializable{
		public String date;
		public String day;
		public String hours;
		public String minutes;
		public String month;
		public String nanos;
		public String seconds;
		public String time;
		public String timezoneOffset;
		public String year;
	}
}
