/*
 * Serializable result of a seat lock: order number, order token and lock-or-buy flag, all strings.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

/**
 * 快速支付的锁座返回bean
 */
public class CoachBookOrderResult implements Serializable {
	public String orderno; // 订单号
	public String ordertoken; // 订单令牌
	public String isbook; // 锁座或购票标志
}
