/*
 * Sends the two payment calls of a ticket order to the travel service: first the pay parameters
 * for a chosen pay way, then the pay result. Both are keyed by orderCode and payid, and each URL
 * is ServerConfig.travelUrl plus one of the paths below.
 */
package cn.ralledor.phone.trip.server;

import android.os.Handler;

import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 门票订单的支付参数和支付结果。支付参数由支付页交给支付 SDK。
 */
public class TripPayServer extends JsonRequestServer {

	static final String PAY_PARAM = "travel/interface/order/payparam";
	static final String PAY_RESULT = "travel/interface/order/payresult";

	/** 所选支付方式的支付参数。what=3 得到应答原文。 */
	public void getPayParams(String orderCode, String payPrice, String payid, Handler handler) {
		// Uses request code 1 here, while the result query below uses 0.
		request(1, ServerConfig.travelUrl + PAY_PARAM, params("orderCode", orderCode, "payPrice", payPrice,
				"payid", payid), handler, RAW);
	}

	/** 订单的支付结果。what=3 得到服务端的提示信息。 */
	public void queryPayResult(String orderCode, String payid, Handler handler) {
		request(0, ServerConfig.travelUrl + PAY_RESULT, params("orderCode", orderCode, "payid", payid), handler,
				MESSAGE);
	}
}
