/*
 * Holds one payment option: an id, a numeric code, its text value and a description.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayWay implements Serializable {

	public String id;
	/**
	 * This is an int, while the companion paytradenameval is a String, so the two are read
	 * differently.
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
