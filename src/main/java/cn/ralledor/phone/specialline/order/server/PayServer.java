/*
 * Requests the pay methods for a business type and then the pay parameters for a chosen gateway
 * and order, handing each reply to the caller's Handler.
 */
package cn.ralledor.phone.specialline.order.server;

import android.os.Handler;

import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import com.google.gson.reflect.TypeToken;

import app.data.ApiPaths;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 专线订单的支付方式和支付参数。支付参数由支付页交给支付 SDK。
 */
public class PayServer extends JsonRequestServer {

	/** 可用的支付方式。what=3 得到 List&lt;GateWay&gt;。 */
	public void queryPayTypes(String businesstype, Handler handler) {
		request(0, ApiConfig.baseUrl + ApiPaths.lineGateways, params("businesstype", businesstype), handler,
				data(new TypeToken<List<GateWay>>() {}.getType()));
	}

	/** 所选支付方式的支付参数。what=3 得到应答原文。 */
	public void pay(String gatewayid, String orderno, Handler handler) {
		// gatewayid is meant to be an id from the queryPayTypes reply; the reply uses RAW instead
		// of a typed parse, so handlers expecting text take it through their string branch.
		request(1, ApiConfig.baseUrl + ApiPaths.payParam, params("gatewayid", gatewayid, "orderno", orderno), handler,
				RAW);
	}
}
