/*
 * Sends the scenic shuttle ticket requests through the inherited request method, each to
 * ApiConfig.baseUrl plus a relative path, with the reply parser chosen per call. The calls form a
 * chain through their data: createOrder needs a ZtcOrderPrepareBean, and the order number that
 * createOrder yields is what getPayInfo, getPayParams and queryPayStatus take.
 */
package cn.ralledor.phone.ztc.order.server;

import android.os.Handler;

import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.ztc.order.bean.TicketInfoForOrder;
import cn.ralledor.phone.ztc.order.bean.ZtcAgreementUrlBean;
import cn.ralledor.phone.ztc.order.bean.ZtcOrderPrepareBean;
import cn.ralledor.phone.ztc.order.bean.ZtcOrderPrepareResult;
import cn.ralledor.phone.ztc.order.bean.ZtcPassengerBean;
import cn.ralledor.phone.ztc.order.bean.ZtcPayListResult;
import cn.ralledor.phone.ztc.order.bean.ZtcProductScheduleResult;

import com.google.gson.Gson;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 景区直通车的班次、下单、协议和支付请求。结果交给调用方的 Handler：what=3 带解析好的对象
 * (或提示信息)，what=4 带失败信息。支付走支付参数接口，由支付页交给支付 SDK。
 */
public class ZtcOrderServer extends JsonRequestServer {

	/**
	 * Paths relative to ApiConfig.baseUrl, package-private so other classes in this package can
	 * reuse them.
	 */
	static final String SCHEDULES = "ztc/interface/productschedules";
	static final String PREPARE = "ztc/interface/orderprepare";
	static final String CREATE = "ztc/interface/createorder";
	static final String AGREEMENT = "ztc/interface/agreement";
	static final String PAY_INFO = "ztc/interface/payinfo";
	static final String PAY_PARAM = "ztc/interface/payparam";
	static final String PAY_STATUS = "ztc/interface/paystatus";

	/** 产品某天的班次。what=3 得到 ZtcProductScheduleResult。 */
	public void queryProductSchedules(String orgcode, String productcode, String departdate, String goodsname,
									  String goodsId, String lvProductId, String lvGoodsId, Handler handler) {
		// params takes names and values alternately. The goods values sent here carry the same
		// names as the fields of GoodslistBean in the product detail.
		request(0, ApiConfig.baseUrl + SCHEDULES, params("orgcode", orgcode, "productcode", productcode,
				"departdate", departdate, "goodsname", goodsname, "goodsId", goodsId, "lvProductId", lvProductId,
				"lvGoodsId", lvGoodsId), handler, body(ZtcProductScheduleResult.class));
	}

	/** 下单前的准备信息。what=3 得到 ZtcOrderPrepareResult。 */
	public void prepareOrder(String orgcode, String productcode, String goodsname, String departdate,
							 String scheduleid, String schedulecode, String departname, String reachname,
							 String reachcode, String goodsId, Handler handler) {
		request(0, ApiConfig.baseUrl + PREPARE, params("orgcode", orgcode, "productcode", productcode,
				"goodsname", goodsname, "departdate", departdate, "scheduleid", scheduleid,
				"schedulecode", schedulecode, "departname", departname, "reachname", reachname,
				"reachcode", reachcode, "goodsId", goodsId), handler, body(ZtcOrderPrepareResult.class));
	}

	/** 下单。what=3 得到订单号。 */
	public void createOrder(String startstationtime, String endstationtime, ZtcOrderPrepareBean order,
							List<ZtcPassengerBean> passengers, ZtcPassengerBean contact, TicketInfoForOrder ticket,
							Handler handler) {
		// Complex arguments go as JSON text inside form values. Gson turns a null object into the
		// text null, so only ticket is checked, and it is sent as an empty string when absent.
		Gson gson = new Gson();
		// Takes the order number from data when that key exists, otherwise from orderno. For
		// example, a reply {"data":"A1","orderno":"B2"} gives A1, and {"orderno":"B2"} gives B2.
		request(1, ApiConfig.baseUrl + CREATE, params("startstationtime", startstationtime,
				"endstationtime", endstationtime, "order", gson.toJson(order), "passengers", gson.toJson(passengers),
				"contact", gson.toJson(contact), "ticket", ticket == null ? "" : gson.toJson(ticket)), handler,
				(json, body) -> json.has("data") ? json.optString("data") : json.optString("orderno"));
	}

	/** 购票协议的地址。what=3 得到 ZtcAgreementUrlBean。 */
	public void getAgreement(String orgcode, String businesscode, Handler handler) {
		request(0, ApiConfig.baseUrl + AGREEMENT, params("orgcode", orgcode, "businesscode", businesscode), handler,
				body(ZtcAgreementUrlBean.class));
	}

	/** 订单的支付信息和支付方式。what=3 得到 ZtcPayListResult。 */
	public void getPayInfo(String orderno, Handler handler) {
		request(0, ApiConfig.baseUrl + PAY_INFO, params("orderno", orderno), handler, body(ZtcPayListResult.class));
	}

	/** 所选支付方式的支付参数。what=3 得到应答原文。 */
	public void getPayParams(String gatewayid, String orderno, Handler handler) {
		// Like createOrder, this passes 1 as request's first argument, where the lookups pass 0.
		request(1, ApiConfig.baseUrl + PAY_PARAM, params("gatewayid", gatewayid, "orderno", orderno), handler, RAW);
	}

	/** 订单的支付状态。what=3 得到服务端的提示信息。 */
	public void queryPayStatus(String orderno, Handler handler) {
		request(0, ApiConfig.baseUrl + PAY_STATUS, params("orderno", orderno), handler, MESSAGE);
	}
}
