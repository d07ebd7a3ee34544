/*
 * Reply to a refund-reason request: status decides whether refundReasonList or tip is used,
 * alongside order details and a failure reason.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;
import java.util.List;

public class RefundReasonInfoResult implements Serializable{

	public String goodsName;
	/** true 时 refundReasonList 有效，false 时 tip 为提示 */
	public boolean status;
	public String tip;
	public List<RefundReason> refundReasonList;
	public String orderCode;
	public String isChange;
	public String packageName;
	
	//订单失败原因
	public String failReason;
}
