/*
 * Calls the around-tour order endpoints. Each method joins ServerConfig.travelUrl with a path
 * constant, builds the parameters with LineInfoServer.params as alternating name/value pairs, and
 * passes the inherited request a request kind, the caller's Handler and a parser for the reply.
 * The fetch methods pass kind 0, and the two create overloads and cancel pass kind 1. Both create
 * overloads post to the same endpoint with different parameter sets.
 */
package cn.ralledor.phone.around.order.server;

import android.os.Handler;

import cn.ralledor.phone.around.order.bean.AroundCreateOrder;
import cn.ralledor.phone.around.order.bean.AroundOrderFillInfo;
import cn.ralledor.phone.around.order.bean.AroundOrderInfo;
import cn.ralledor.phone.around.order.bean.ReturnOrderVo;
import cn.ralledor.phone.around.order.bean.Tourist;
import cn.ralledor.phone.around.order.bean.Traveller;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import com.google.gson.Gson;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 周边游订单：填写页信息、下单、订单信息和取消。结果交给调用方的 Handler：what=3 带解析好的
 * 对象，what=4 带失败信息。
 */
public class AroundOrderServer extends JsonRequestServer {

	/**
	 * Relative paths, each appended to ServerConfig.travelUrl.
	 */
	static final String FILL_INFO = "travel/interface/zby/orderfillinfo";
	static final String CREATE = "travel/interface/zby/createorder";
	static final String ORDER_INFO = "travel/interface/zby/orderinfo";
	static final String CANCEL = "travel/interface/zby/cancelorder";

	/** 填写订单页的商品、套餐和价格信息。what=3 得到 AroundOrderFillInfo。 */
	public void queryFillInfo(String goodsid, String packageId, String skuId, String lvProductId, String adultNum,
							  Handler handler) {
		// params reads its arguments in pairs, a name then its value, so inserting a value without
		// its name shifts every later pair.
		request(0, ServerConfig.travelUrl + FILL_INFO, params("goodsid", goodsid, "packageId", packageId,
				"skuId", skuId, "lvProductId", lvProductId, "adultNum", adultNum), handler,
				data(AroundOrderFillInfo.class));
	}

	/** 下单。what=3 得到 AroundCreateOrder。 */
	public void createOrder(String userid, String goodsid, String lvProductId, String packageid, String departdate,
							String orderamount, String partsnum, String adultnums, String childnums, String roomcount,
							String vouchName, String vouchPhone, String vouchEmail, String contactname,
							String contactphone, List<Traveller> travellers, String couponid, String tickets,
							Handler handler) {
		// The traveller list is turned into one JSON string with Gson and sent as the travellers
		// parameter; tickets is passed through as the caller's string.
		request(1, ServerConfig.travelUrl + CREATE, params("userid", userid, "goodsid", goodsid,
				"lvProductId", lvProductId, "packageid", packageid, "departdate", departdate,
				"orderamount", orderamount, "partsnum", partsnum, "adultnums", adultnums, "childnums", childnums,
				"roomcount", roomcount, "vouchName", vouchName, "vouchPhone", vouchPhone, "vouchEmail", vouchEmail,
				"contactname", contactname, "contactphone", contactphone, "travellers", new Gson().toJson(travellers),
				"couponid", couponid, "tickets", tickets), handler, data(AroundCreateOrder.class));
	}

	/** 旧版填写页的下单。what=3 得到 AroundCreateOrder。 */
	public void createOrder(String goodsid, String userid, String departdate, String adult, String child,
							String totalprice, String contactname, String contactphone, List<Tourist> tourists,
							Handler handler) {
		// The older overload sends a subset under the same names: adult goes as adultnums,
		// totalprice as orderamount, and the Tourist list as the travellers JSON.
		request(1, ServerConfig.travelUrl + CREATE, params("goodsid", goodsid, "userid", userid,
				"departdate", departdate, "adultnums", adult, "childnums", child, "orderamount", totalprice,
				"contactname", contactname, "contactphone", contactphone, "travellers", new Gson().toJson(tourists)),
				handler, data(AroundCreateOrder.class));
	}

	/** 订单信息和支付方式。what=3 得到 AroundOrderInfo。 */
	public void getOrderInfo(String orderno, Handler handler) {
		// The server-side name is orderCode, although the argument is called orderno.
		request(0, ServerConfig.travelUrl + ORDER_INFO, params("orderCode", orderno), handler,
				data(AroundOrderInfo.class));
	}

	/** 取消未支付的订单。what=3 得到 ReturnOrderVo。 */
	public void cancelOrder(String orderno, Handler handler) {
		// The only method here that parses with body(...) rather than data(...).
		request(1, ServerConfig.travelUrl + CANCEL, params("orderCode", orderno), handler, body(ReturnOrderVo.class));
	}
}
