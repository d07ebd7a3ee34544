/*
 * Describes one accepted payment option: id, way type, channel code, channel label and picture
 * path, as private strings behind getters and setters. Setters store values unchanged, so fields
 * stay null until set. It uses the same paytradename and paytradenameval pair that the payment
 * list adapter reads from GateWay.
 */
package cn.ralledor.phone.tortavik.order.bean;

/**
 * 可接受支付的列表
 *
 */
public class Pay {

	/**
	 * id
	 */
	private String id;

	/**
	 * 支付方式编号
	 */
	private String paywaytype;

	/**
	 * 支付渠道
	 */
	private String paytradename;

	/**
	 * 支付渠道菜单
	 */
	private String paytradenameval;

	/**
	 * 支付方式图片
	 */
	private String picturepath;

	public String getId() {
		return id;
	}

	public String getPaywaytype() {
		return paywaytype;
	}

	public String getPaytradename() {
		return paytradename;
	}

	public String getPaytradenameval() {
		return paytradenameval;
	}

	public String getPicturepath() {
		return picturepath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPaytradename(String paytradename) {
		this.paytradename = paytradename;
	}

	public void setPaytradenameval(String paytradenameval) {
		this.paytradenameval = paytradenameval;
	}

	public void setPaywaytype(String paywaytype) {
		this.paywaytype = paywaytype;
	}

	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}
}
