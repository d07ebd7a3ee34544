/*
 * Pairs a status string with the created order's details; both fields stay null until assigned.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;

public class CreateOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 状态码
	 */
	public String status;

	/**
	 * 下单返回信息
	 */
	public CreateOrderResponse createorderresponse;
}
