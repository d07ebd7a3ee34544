/*
 * Holds an earlier order's summary as text: service name, departure time, addresses, total and
 * paid amounts, and schedule flag with its label. It is Serializable, so OrderDetail, which embeds
 * it, can be serialized whole.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;

/**
 * 旧订单信息
 */
public class OldOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 服务名称 String
	 */
	public String vttypename;

	/**
	 * 出发时间
	 */
	public String departtime;

	/**
	 * 出发地址
	 */
	public String startaddress;

	/**
	 * 目的地址String
	 */
	public String reachaddress;


	/**
	 * 支付金额
	 */
	public String totalprice;

	/**
	 * 支付多少钱
	 */
	public String userpay;

	/**
	 * 是否预约出发
	 */
	public String scheduleflag;

	/**
	 * 行程类型名称String
	 */
	public String scheduleflagdescription;
}
