/*
 * Response wrapper for the available payment options: a status flag plus a Result with a tip and
 * the PayWay list.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可用的支付方式
 */
public class PayWays implements Serializable {

	public boolean status;
	public Result result;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Serializable like its PayWay elements, so the whole response can be serialized.
	 */
	public static class Result implements Serializable {
		public String tip;
		public List<PayWay> payWays;

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public List<PayWay> getPayWays() {
			return payWays;
		}

		public void setPayWays(List<PayWay> payWays) {
			this.payWays = payWays;
		}
	}
}
