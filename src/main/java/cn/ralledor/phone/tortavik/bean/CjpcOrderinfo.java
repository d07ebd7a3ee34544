/*
 * Holds an order number and an int status that defaults to 0.
 */
package cn.ralledor.phone.tortavik.bean;

public class CjpcOrderinfo {

	public String orderno;//订单号
	public int status;//订单状态

}
