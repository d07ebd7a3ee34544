/*
 * Calls the refund endpoints through AroundGoodsServer.send with this server, kind 0 for the
 * reasons and kind 1 for the application. Results go to a SenderListener rather than to a Handler.
 */
package cn.ralledor.phone.around.order.server;

import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.around.order.bean.RefundReasonInfoResult;
import cn.ralledor.phone.around.ticket.server.AroundGoodsServer;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 周边游订单的退款原因和退款申请。
 */
public class AroundRefundServer extends JsonRequestServer {

	static final String REASONS = "travel/interface/zby/refundreasons";
	static final String APPLY = "travel/interface/zby/applyrefund";

	/** 订单可选的退款原因。 */
	public void getRefundReasons(String orderCode,
								 SenderListener<RefundReasonInfoResult, RefundReasonInfoResult> listener) {
		// The same class is passed for both listener types, so either outcome arrives as a
		// RefundReasonInfoResult.
		AroundGoodsServer.send(this, 0, ServerConfig.travelUrl + REASONS, params("orderCode", orderCode),
				RefundReasonInfoResult.class, RefundReasonInfoResult.class, listener);
	}

	/** 申请退款。 */
	public void applyRefund(String orderCode, String reasonCode, String reasonDesc,
							SenderListener<BaseResult, BaseResult> listener) {
		// The chosen reason is sent both as its code and as its description text.
		AroundGoodsServer.send(this, 1, ServerConfig.travelUrl + APPLY, params("orderCode", orderCode,
				"reasonCode", reasonCode, "reasonDesc", reasonDesc), BaseResult.class, BaseResult.class, listener);
	}
}
