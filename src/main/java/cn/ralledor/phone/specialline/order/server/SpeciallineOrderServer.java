/*
 * Wraps the requests around a special line booking: the preparation data before ordering, the
 * order detail, reading and saving an evaluation, and quoting and submitting a ticket refund. Each
 * method only builds parameters and calls request with the reply form it expects, either typed
 * data or MESSAGE, so the results reach the caller's Handler.
 */
package cn.ralledor.phone.specialline.order.server;

import android.os.Handler;

import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.order.bean.OrderInfo;
import cn.ralledor.phone.specialline.order.bean.SpecialWebassessmentVo;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import app.data.ApiPaths;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 专线下单前的准备、订单详情、评价和退票。结果交给调用方的 Handler：what=3 带解析好的对象
 * (或提示信息)，what=4 带失败信息。
 */
public class SpeciallineOrderServer extends JsonRequestServer {

	/** 下单前的准备信息。what=3 得到 SpeciallineOrderReady。 */
	public void prepareOrder(String id, String orgcode, String schedulecode, String departdate, String departname,
							 String reachname, String businesscode, Handler handler) {
		// departname and reachname are names, not codes, unlike the departcode and reachcode of
		// createOrder.
		request(0, ApiConfig.baseUrl + ApiPaths.orderPrepare, params("id", id, "orgcode", orgcode,
				"schedulecode", schedulecode, "departdate", departdate, "departname", departname,
				"reachname", reachname, "businesscode", businesscode), handler, data(SpeciallineOrderReady.class));
	}

	/** 订单详情。what=3 得到 OrderInfo。 */
	public void queryOrderInfo(String orderno, Handler handler) {
		request(0, ApiConfig.baseUrl + ApiPaths.seatOrderDetail, params("orderno", orderno), handler,
				data(OrderInfo.class));
	}

	/** 订单的评价。what=3 得到 SpecialWebassessmentVo。 */
	public void queryEvaluation(String orderno, Handler handler) {
		request(0, ApiConfig.baseUrl + ApiPaths.assessmentQuery, params("orderno", orderno), handler,
				data(SpecialWebassessmentVo.class));
	}

	/** 保存评价。what=3 得到服务端的提示信息。 */
	public void saveEvaluation(String orderno, String evaluatevalue, Handler handler) {
		request(1, ApiConfig.baseUrl + ApiPaths.saveLineAssessment, params("orderno", orderno,
				"evaluatevalue", evaluatevalue), handler, MESSAGE);
	}

	/** 查询退票的退款金额。what=3 得到服务端的提示信息。 */
	public void requestRefund(String orderno, List<String> ticketids, Handler handler) {
		// ticketids goes as one comma-joined string, so for example ["t1","t2"] is sent as
		// "t1,t2".
		request(0, ApiConfig.baseUrl + ApiPaths.refundMoney, params("orderno", orderno,
				"ticketids", join(ticketids)), handler, MESSAGE);
	}

	/** 退票。what=3 得到服务端的提示信息。 */
	public void submitRefund(String orderno, List<String> ticketids, String refundprice, Handler handler) {
		request(1, ApiConfig.baseUrl + ApiPaths.refundTicket, params("orderno", orderno,
				"ticketids", join(ticketids), "refundprice", refundprice), handler, MESSAGE);
	}

	/**
	 * Joins with commas and returns an empty string for a null or empty list; a comma is added
	 * only once something non-empty has been written, so ["", "b"] gives "b".
	 */
	private static String join(List<String> values) {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (String value : values) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(value);
			}
		}
		return sb.toString();
	}
}
