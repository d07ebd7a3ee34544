/*
 * Holds a reply carrying a status, a description and an agreement's name and URL.
 */
package cn.ralledor.phone.tortavik.order.bean;

public class AgreementUrlResult {

	/**
	 * 状态码
	 */
	public String status;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 协议名称
	 */
	public String agreementname;
	/**
	 * 协议地址
	 */
	public String agreementurl;
}
