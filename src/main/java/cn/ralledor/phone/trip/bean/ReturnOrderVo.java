/*
 * Groups four public text fields (orderCode, message, goodsId and state) with no accessors or
 * logic.
 */
package cn.ralledor.phone.trip.bean;

public class ReturnOrderVo {
	public String orderCode; 
	public String message;
	public String goodsId;
	public String state;
}
