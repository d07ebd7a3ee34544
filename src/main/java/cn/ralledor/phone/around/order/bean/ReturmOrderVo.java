/*
 * Result of placing an order; state here is an int, unlike in ReturnOrderVo.
 */
package cn.ralledor.phone.around.order.bean;

/**
 * 周边游下单返回结果
 *
 */

public class ReturmOrderVo {

	public String goodsId;
	public String orderCode;
	public String message;
	public String lvCredence; //驴妈妈支付凭证
	public int state;
}
