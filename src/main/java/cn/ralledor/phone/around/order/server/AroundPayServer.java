/*
 * Calls the around-tour payment endpoints. The list of payment options goes through
 * AroundGoodsServer.send and reports to a SenderListener typed with PayWays and BaseResult. The
 * pay-parameter and pay-result calls use the inherited request with a Handler and reply readers
 * RAW and MESSAGE.
 */
package cn.ralledor.phone.around.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.around.order.bean.PayWays;
import cn.ralledor.phone.around.ticket.server.AroundGoodsServer;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 周边游订单的支付方式、支付参数和支付结果。支付参数由支付页交给支付 SDK。
 */
public class AroundPayServer extends JsonRequestServer {

	static final String PAY_WAYS = "travel/interface/zby/payways";
	static final String PAY_PARAM = "travel/interface/zby/payparam";
	static final String PAY_RESULT = "travel/interface/zby/payresult";

	/** 可用的支付方式。 */
	public void getPayWays(SenderListener<PayWays, BaseResult> listener) {
		// null parameters: this request carries no query values.
		AroundGoodsServer.send(this, 0, ServerConfig.travelUrl + PAY_WAYS, null, PayWays.class, BaseResult.class,
				listener);
	}

	/** 所选支付方式的支付参数。what=3 得到应答原文。 */
	public void requestPay(String orderno, String payprice, String payid, Handler handler) {
		// Identifies the payment option by payid; submitPay hits the same endpoint with a paytype
		// code instead.
		request(1, ServerConfig.travelUrl + PAY_PARAM, params("orderCode", orderno, "payPrice", payprice,
				"payid", payid), handler, RAW);
	}

	/** 按支付方式代码（zfb、yl、wx）取支付参数。what=3 得到应答原文。 */
	public void submitPay(String orderno, String totalprice, String paytype, Handler handler) {
		// RAW passes the reply text through unparsed, so the page can hand it to the payment SDK
		// as it is.
		request(1, ServerConfig.travelUrl + PAY_PARAM, params("orderCode", orderno, "payPrice", totalprice,
				"paytype", paytype), handler, RAW);
	}

	/** 订单的支付结果。what=3 得到服务端的提示信息。 */
	public void queryPayResult(String orderno, String payid, Handler handler) {
		// MESSAGE delivers only the server's message, not a parsed object.
		request(0, ServerConfig.travelUrl + PAY_RESULT, params("orderCode", orderno, "payid", payid), handler,
				MESSAGE);
	}
}
