/*
 * Result returned after a review, with state kept as text.
 */
package cn.ralledor.phone.around.order.bean;

/**
 * 周边游返回已点评返回结果
 *
 */

public class ReturnOrderVo {

	public String goodsId;
	public String orderCode;
	public String message;
	public String state;
}
