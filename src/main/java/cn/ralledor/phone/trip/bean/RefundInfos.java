/*
 * Holds the refund details of a ticket order. It has a product name, three fee strings, an
 * explanation and the order items as TicketInfo, the same type saveTicketOrder serializes as
 * tickets. No fee is computed or checked here, so any relation between totalFee, deductFee and
 * refundFee comes from the reply.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门票订单的退款信息
 */
public class RefundInfos implements Serializable {

	/**
	 * This is null if the reply has no refund object, so check it before use.
	 */
	public RefundBean refund;

	public RefundBean getRefund() {
		return refund;
	}

	public void setRefund(RefundBean refund) {
		this.refund = refund;
	}

	public static class RefundBean implements Serializable {
		public String productName;
		public String totalFee;
		public String deductFee;
		public String refundFee;
		public String refundExplain;
		/**
		 * The items reuse TicketInfo, so a change there affects both ordering and refunds.
		 */
		public List<TicketInfo> orderItemList;

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getTotalFee() {
			return totalFee;
		}

		public void setTotalFee(String totalFee) {
			this.totalFee = totalFee;
		}

		public String getDeductFee() {
			return deductFee;
		}

		public void setDeductFee(String deductFee) {
			this.deductFee = deductFee;
		}

		public String getRefundFee() {
			return refundFee;
		}

		public void setRefundFee(String refundFee) {
			this.refundFee = refundFee;
		}

		public String getRefundExplain() {
			return refundExplain;
		}

		public void setRefundExplain(String refundExplain) {
			this.refundExplain = refundExplain;
		}

		public List<TicketInfo> getOrderItemList() {
			return orderItemList;
		}

		public void setOrderItemList(List<TicketInfo> orderItemList) {
			this.orderItemList = orderItemList;
		}
	}
}
