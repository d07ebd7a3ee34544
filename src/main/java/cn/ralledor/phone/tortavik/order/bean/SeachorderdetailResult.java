/*
 * Wraps an order-detail reply: a status string and the OrderDetail, both null until assigned.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;

/**
 * 网约车订单详情
 *
 */
public class SeachorderdetailResult implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 状态码 String
	 */
	public String status;

	/**
	 * 订单详情信息 Object
	 */
	public OrderDetail orderdetail;
}
