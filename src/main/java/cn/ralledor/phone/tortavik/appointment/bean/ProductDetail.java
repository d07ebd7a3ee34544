/*
 * Serializable record for one fee item of a service. Every value, including the amount and the
 * inclusion flag, is held as a String with no parsing or checks, so a setter stores its input
 * unchanged.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 服务项目信息
 * */
public class ProductDetail  implements Serializable{

	private static final long serialVersionUID = 1L;
	private String abbr;
	private String amount;// 费用金额
	private String description;//费用说明
	private String feeitem;//费用项目
	private String feepicture;
	private String iscontain;//是否包含此项目的费用，true表示包含，false则表示不包含该项目费用
	public String getAbbr() {
		return abbr;
	}
	/**
	 * Kept as text, so any arithmetic needs parsing first.
	 */
	public String getAmount() {
		return amount;
	}
	public String getDescription() {
		return description;
	}
	public String getFeeitem() {
		return feeitem;
	}
	public String getFeepicture() {
		return feepicture;
	}
	/**
	 * Returns the raw string; callers must compare it with "true" or "false" themselves, since no
	 * boolean conversion happens here.
	 */
	public String getIscontain() {
		return iscontain;
	}
	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFeeitem(String feeitem) {
		this.feeitem = feeitem;
	}
	public void setFeepicture(String feepicture) {
		this.feepicture = feepicture;
	}
	public void setIscontain(String iscontain) {
		this.iscontain = iscontain;
	}
	
	
}
