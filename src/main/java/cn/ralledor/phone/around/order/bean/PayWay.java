/*
 * A Serializable bean for one payment option, with public fields and matching getters and setters.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayWay implements Serializable {

	public String id;
	public String payWayCode;
	/**
	 * The only numeric field; the display value paytradenameval and the other fields are strings.
	 */
	public int paytradename;
	public String paytradenameval;
	public String getwaydecription;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPayWayCode() {
		return payWayCode;
	}

	public void setPayWayCode(String payWayCode) {
		this.payWayCode = payWayCode;
	}

	public int getPaytradename() {
		return paytradename;
	}

	public void setPaytradename(int paytradename) {
		this.paytradename = paytradename;
	}

	public String getPaytradenameval() {
		return paytradenameval;
	}

	public void setPaytradenameval(String paytradenameval) {
		this.paytradenameval = paytradenameval;
	}

	public String getGetwaydecription() {
		return getwaydecription;
	}

	public void setGetwaydecription(String getwaydecription) {
		this.getwaydecription = getwaydecription;
	}
}
