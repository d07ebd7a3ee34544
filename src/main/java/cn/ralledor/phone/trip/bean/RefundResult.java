/*
 * Holds the reply of refundTicket. Its single data object repeats the order code and product name
 * and adds the reason, three fee strings and contact fields. Values are kept as text exactly as
 * received, and nothing here computes or checks them.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

/**
 * 申请退票的结果
 */
public class RefundResult implements Serializable {

	/**
	 * This is null when the reply has no data, so check it before reading fields.
	 */
	public RefundDeatil data;

	public RefundDeatil getData() {
		return data;
	}

	public void setData(RefundDeatil data) {
		this.data = data;
	}

	public static class RefundDeatil implements Serializable {
		/**
		 * This carries the same name as the key refundTicket uses to send its order number.
		 */
		public String orderCode;
		public String productName;
		public String reason;
		public String totalFee;
		public String deductFee;
		/**
		 * This is stored as text, and nothing here checks that it equals totalFee minus deductFee.
		 */
		public String refundFee;
		public String linker;
		public String mobile;
		/**
		 * This is a free string, kept apart from linker and mobile.
		 */
		public String refundCustomerInfo;

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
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

		public String getLinker() {
			return linker;
		}

		public void setLinker(String linker) {
			this.linker = linker;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getRefundCustomerInfo() {
			return refundCustomerInfo;
		}

		public void setRefundCustomerInfo(String refundCustomerInfo) {
			this.refundCustomerInfo = refundCustomerInfo;
		}
	}
}
