/*
 * Holds a payment query reply: status, departure and destination names, arrival text, pay status
 * and amount paid.
 */
package cn.ralledor.phone.tortavik.order.bean;

public class PaysResult {

	public String status;
	public String departcityname;//出发机构名称
	public String reachcityname;//目的机构名称
	public String receivingtimeval;//中文格式预计到达时间
	public String paystatus;//支付状态
	public String userpay;//实付金额
}
