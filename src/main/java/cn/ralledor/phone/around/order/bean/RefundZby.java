/*
 * Serializable data for a refund request on one order, with its goods and package names.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 周边游申请退款
 * 
 * 
 */
public class RefundZby implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 订单编号
	public String orderCode;

	// 商品名称
	public String goodsName;

	public String packageName;

	public String refundCustomerInfo;
	
}
