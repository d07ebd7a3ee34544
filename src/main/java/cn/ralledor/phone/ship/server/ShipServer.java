/*
 * Sends the ship ticket requests: lines, sale calendar, sailings for a day, order page data, car
 * berth prices, order creation, order detail, pay ways, payment and payment status. Most go
 * through the private get, which fixes request type 0 and prefixes ApiConfig.baseUrl, then through
 * the inherited request with a data, body, RAW or MESSAGE parser. createOrder and pay use request
 * type 1. pay also skips request and uses its own NetCallback, so it can send what=9 and what=10
 * to a payment handler.
 */
package cn.ralledor.phone.ship.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.ship.bean.Carberthprice;
import cn.ralledor.phone.ship.bean.OrderDetailResult;
import cn.ralledor.phone.ship.bean.OrderInit;
import cn.ralledor.phone.ship.bean.OrderTicketInit;
import cn.ralledor.phone.ship.bean.ShipCalendarBean;
import cn.ralledor.phone.ship.bean.ShipLineResult;
import cn.ralledor.phone.ship.bean.ShipListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 船票的航线、日期、船班、下单和支付请求。结果交给调用方的 Handler：what=3 带解析好的对象
 * (或提示信息)，what=4 带失败信息。
 */
public class ShipServer extends JsonRequestServer {

	/**
	 * Paths relative to ApiConfig.baseUrl; get and the two direct calls below append them.
	 */
	static final String LINES = "ship/interface/lines";
	static final String CALENDAR = "ship/interface/calendar";
	static final String SHIFTS = "ship/interface/shifts";
	static final String ORDER_INIT = "ship/interface/orderinit";
	static final String ORDER_TICKET_INIT = "ship/interface/orderticketinit";
	static final String CAR_BERTH_PRICES = "ship/interface/carberthprices";
	static final String CREATE_ORDER = "ship/interface/createorder";
	static final String ORDER_DETAIL = "ship/interface/orderdetail";
	static final String PAY_WAYS = "ship/interface/payways";
	static final String PAY = "ship/interface/pay";
	static final String PAY_STATUS = "ship/interface/paystatus";

	/**
	 * Every query sent through get uses request type 0; only createOrder and pay send type 1.
	 */
	private void get(String path, List<BasicNameValuePair> params, Handler handler, Parser parser) {
		request(0, ApiConfig.baseUrl + path, params, handler, parser);
	}

	/** 航线。what=3 得到 List&lt;ShipLineResult.LineBean&gt;。 */
	public void queryShipLines(Handler handler) {
		get(LINES, null, handler, data(new TypeToken<List<ShipLineResult.LineBean>>() {}.getType()));
	}

	/** 可售日期。what=3 得到 ShipCalendarBean。 */
	public void loadCalendar(Handler handler) {
		get(CALENDAR, null, handler, body(ShipCalendarBean.class));
	}

	/** 航线某天的船班。what=3 得到 ShipListBean。 */
	public void getShipList(String lineid, String departdate, String orderby, String sorttype, Handler handler) {
		get(SHIFTS, params("lineid", lineid, "departdate", departdate, "orderby", orderby, "sorttype", sorttype),
				handler, body(ShipListBean.class));
	}

	/** 下单页的初始信息。what=3 得到 OrderInit。 */
	public void getOrderInit(String planid, String berthgradeid, String pricetypeid, Handler handler) {
		get(ORDER_INIT, params("planid", planid, "berthgradeid", berthgradeid, "pricetypeid", pricetypeid), handler,
				data(OrderInit.class));
	}

	/** 船班的票种和车型。what=3 得到 OrderTicketInit。 */
	public void getOrderTicketInit(String planid, Handler handler) {
		get(ORDER_TICKET_INIT, params("planid", planid), handler, data(OrderTicketInit.class));
	}

	/** 车辆的舱位价格。what=3 得到 List&lt;Carberthprice&gt;。 */
	public void getCarBerthPrices(String planid, String cartypeid, String lengthid, Handler handler) {
		get(CAR_BERTH_PRICES, params("planid", planid, "cartypeid", cartypeid, "lengthid", lengthid), handler,
				data(new TypeToken<List<Carberthprice>>() {}.getType()));
	}

	/** 下单，乘客、联系人和车辆都是 JSON。what=3 得到应答原文（下单页读其中的 code 和 data）。 */
	public void createOrder(String planid, String riders, String contactor, String cars, Handler handler) {
		// RAW hands the unparsed answer to the handler, so the caller reads code and data itself.
		// request still sends what=4 when code, status and success all fail the check.
		request(1, ApiConfig.baseUrl + CREATE_ORDER, params("planid", planid, "riders", riders, "contactor", contactor,
				"cars", cars), handler, RAW);
	}

	/** 订单详情。what=3 得到 OrderDetailResult。 */
	public void getOrderDetail(String orderno, Handler handler) {
		get(ORDER_DETAIL, params("orderno", orderno), handler, body(OrderDetailResult.class));
	}

	/** 可用的支付方式。what=3 得到 List&lt;WayOfPay&gt;。 */
	public void getPayWays(String orderno, Handler handler) {
		get(PAY_WAYS, params("orderno", orderno), handler, data(new TypeToken<List<WayOfPay>>() {}.getType()));
	}

	/** 所选支付方式的支付参数，交给支付页的 PayResultHandler：what=9 带 data 中的支付参数，what=10 带失败信息。 */
	public void pay(String orderno, int payid, String totprice, final Handler handler) {
		// Calls sendRequestRunnable directly instead of request, so the success path can use
		// what=9 and pass the data text.
		sendRequestRunnable(1, ApiConfig.baseUrl + PAY, params("orderno", orderno, "payid", String.valueOf(payid),
				"totprice", totprice), new NetCallback() {
			@Override
			public void netBefore() {
				dialogShow(handler);
			}

			@Override
			public void netSuccessHanle(String result) {
				dialogDismiss(handler);
				try {
					JSONObject json = new JSONObject(result);
					// Only code is checked, or status when code is absent; unlike request, a
					// "success" field of "true" does not count.
					if (STATUS_OK.equals(json.has("code") ? json.optString("code") : json.optString("status"))) {
						// optString returns the "data" value as text: a JSON object comes back in
						// its serialized form, and a missing field comes back as an empty string.
						handler.sendMessage(handler.obtainMessage(9, json.optString("data")));
						return;
					}
				} catch (Exception e) {
					// A body that is not JSON is only logged, and control falls through to the
					// failure message below.
					e.printStackTrace();
				}
				// Reached both for a non-success code and after an exception, with what=10 instead
				// of the fail code that request uses.
				failMessageHanle(handler, result, 10);
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler);
				// No answer at all: the network error text goes out as what=10, matching the
				// failure code above.
				handler.sendMessage(handler.obtainMessage(10, MSG_ERROR_NETWORK));
			}
		});
	}

	/** 订单的支付状态。what=3 得到服务端的提示信息。 */
	public void queryPayStatus(String orderno, int payid, Handler handler) {
		get(PAY_STATUS, params("orderno", orderno, "payid", String.valueOf(payid)), handler, MESSAGE);
	}
}
