/*
 * Sends special line order requests: paged order lists, cancellation and order creation. Order
 * lists are parsed here into a Message carrying the page, a description and either the order list
 * or a failure. Cancellation builds its result through commitMessageHanler, and creation goes
 * through request with a body type.
 */
package cn.ralledor.phone.specialline.order.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.bean.PassengerVO;
import cn.ralledor.phone.specialline.order.bean.ReturnCreateOrder;
import cn.ralledor.phone.specialline.order.bean.SendServiceVo;
import cn.ralledor.phone.specialline.order.bean.TakeServiceVo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.ApiPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 专线订单的列表、下单和取消。
 */
public class OrderServer extends JsonRequestServer {

	/**
	 * 订单列表。Handler 只收到一条消息：成功时 obj 为 ArrayList&lt;OrderInfoVO&gt;，arg1 为页码，
	 * getData() 的 "desc" 为服务端的说明；失败时 obj 为 null，"desc" 为失败信息。
	 */
	public void getOrderList(int iscomment, final int page, String orderno, int status, final Handler handler) {
		List<BasicNameValuePair> params = params("iscomment", String.valueOf(iscomment), "page", String.valueOf(page),
				"orderno", orderno, "status", String.valueOf(status));
		sendRequestRunnable(0, ApiConfig.baseUrl + ApiPaths.seatOrders, params, new NetCallback() {
			@Override
			public void netBefore() {
			}

			@Override
			public void netSuccessHanle(String result) {
				Message msg = Message.obtain();
				// arg1 echoes the requested page, letting the receiver match replies to pages.
				msg.arg1 = page;
				Bundle data = new Bundle();
				try {
					JSONObject json = new JSONObject(result);
					data.putString("desc", json.optString("message"));
					// The outcome code is read from code when that field is present, otherwise
					// from status; a success field of "true" also counts as success either way.
					String code = json.has("code") ? json.optString("code") : json.optString("status");
					if (STATUS_OK.equals(code) || "true".equalsIgnoreCase(json.optString("success"))) {
						// A missing data field becomes the text "null", which Gson parses to null,
						// so the message then carries an empty list instead of null.
						ArrayList<OrderInfoVO> orders = new Gson().fromJson(String.valueOf(json.opt("data")),
								new TypeToken<ArrayList<OrderInfoVO>>() {}.getType());
						msg.obj = orders == null ? new ArrayList<OrderInfoVO>() : orders;
						msg.what = ResultHandler.success;
					} else {
						data.putString("desc", newFailMessageHandle(result));
						msg.what = ResultHandler.fail;
					}
				} catch (Exception e) {
					// Malformed JSON or a data shape Gson cannot map lands here and is reported as
					// a failure, using the same description rule as a refused reply.
					data.putString("desc", newFailMessageHandle(result));
					msg.what = ResultHandler.fail;
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}

			@Override
			public void noDataHanle() {
				Message msg = Message.obtain();
				msg.arg1 = page;
				msg.what = ResultHandler.fail;
				Bundle data = new Bundle();
				// No response body gives a failure with the network error text, still tagged with
				// the page.
				data.putString("desc", MSG_ERROR_NETWORK);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}

	/** 同 getOrderList。 */
	public void queryOrders(int iscomment, int page, String orderno, int status, Handler handler) {
		getOrderList(iscomment, page, orderno, status, handler);
	}

	/** 取消订单。请求结束后 Handler 收到一条消息：成功 what=3，失败 what=4，obj 为提示信息。 */
	public void cancelOrder(String orderno, final Handler handler, int retreatCase) {
		sendRequestRunnable(1, ApiConfig.baseUrl + ApiPaths.cancelOrder,
				params("orderno", orderno, "retreatcase", String.valueOf(retreatCase)), new NetCallback() {
					@Override
					public void netBefore() {
					}

					@Override
					public void netSuccessHanle(String result) {
						commitMessageHanler(handler, result, ResultHandler.success, ResultHandler.fail);
					}

					@Override
					public void noDataHanle() {
						Message msg = Message.obtain();
						// Unlike getOrderList, the network error text goes in obj and no Bundle is
						// attached.
						msg.obj = MSG_ERROR_NETWORK;
						msg.what = ResultHandler.fail;
						handler.sendMessage(msg);
					}
				});
	}

	/** 下单。what=3 得到 ReturnCreateOrder（订单信息和支付剩余时间）。 */
	public void createOrder(String orgcode, String schedulecode, String departdate, String departcode,
							String reachcode, String price, String premium, List<PassengerVO> passengers,
							PassengerVO contact, String isinsure, String businesscode, String applyid,
							TakeServiceVo takeService, SendServiceVo sendService, Handler handler) {
		Gson gson = new Gson();
		// The passenger list, the contact and both service objects are sent as JSON strings made
		// by Gson; a null one becomes the text "null".
		request(1, ApiConfig.baseUrl + ApiPaths.createOrder, params("orgcode", orgcode, "schedulecode", schedulecode,
				"departdate", departdate, "departcode", departcode, "reachcode", reachcode, "price", price,
				"premium", premium, "passengers", gson.toJson(passengers), "contact", gson.toJson(contact),
				"isinsure", isinsure, "businesscode", businesscode, "applyid", applyid,
				"takeservice", gson.toJson(takeService), "sendservice", gson.toJson(sendService)), handler,
				body(ReturnCreateOrder.class));
	}
}
