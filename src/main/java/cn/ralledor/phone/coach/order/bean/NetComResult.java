/*
 * Serializable online-bank pay answer: action and return URLs plus request data for the app and H5
 * flows.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

/**
 * 网银支付返回
 */
public class NetComResult implements Serializable  {
	public String actionUrl;
	public String returnUrl;
	public String appjsonRequestData;
	public String h5jsonRequestData;
}
