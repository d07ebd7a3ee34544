/*
 * Sends around-tour goods requests to paths under ServerConfig.travelUrl. getGoods goes through
 * the static send helper, which sorts the JSON reply into success or failure and calls a
 * SenderListener. The detail and room queries use the inherited request method and reach a Handler
 * instead. send accepts any JsonRequestServer, so it is not tied to this instance.
 */
package cn.ralledor.phone.around.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BaseResult;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.SenderListener;
import cn.ralledor.phone.around.ticket.bean.AroundGoodsDtail;
import cn.ralledor.phone.around.ticket.bean.AroundGoodsList;
import cn.ralledor.phone.around.ticket.bean.RoomListResult;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.server.JsonRequestServer;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 周边游商品的详情、列表和房间数查询。
 */
public class AroundGoodsServer extends JsonRequestServer {

	/**
	 * Relative paths; each call prefixes them with ServerConfig.travelUrl.
	 */
	static final String GOODS = "travel/interface/zby/goodslist";
	static final String GOODS_DETAIL = "travel/interface/zby/goodsdetail";
	static final String ROOMS = "travel/interface/zby/roomlist";

	/**
	 * 向 url 发请求，应答成功时把它读成 resultType 交给 onTaskFinish，否则读成 errorType 交给
	 * onTaskFailed（读不出时为 null）。
	 */
	public static <R, E> void send(JsonRequestServer server, int reqType, String url, List<BasicNameValuePair> params,
								   final Class<R> resultType, final Class<E> errorType,
								   final SenderListener<R, E> listener) {
		server.sendRequestRunnable(reqType, url, params, new NetCallback() {
			@Override
			public void netBefore() {
			}

			@Override
			public void netSuccessHanle(String result) {
				Gson gson = new Gson();
				try {
					JSONObject json = new JSONObject(result);
					// Uses code when that key is present and status otherwise. A reply
					// {"status":"x"} is tested with "x", while a reply that has code ignores
					// status.
					String code = json.has("code") ? json.optString("code") : json.optString("status");
					// Either test is enough: a reply whose success is "TRUE" counts as success
					// whatever its code.
					if (STATUS_OK.equals(code) || "true".equalsIgnoreCase(json.optString("success"))) {
						listener.onTaskFinish(gson.fromJson(result, resultType));
						return;
					}
				} catch (Exception e) {
					// Reached on any exception in the try, including one from fromJson or from
					// onTaskFinish itself. Execution then continues to the failure path below, so
					// onTaskFailed also runs in that case.
					e.printStackTrace();
				}
				// Stays null when the reply cannot be read as errorType, so listeners must accept
				// a null error.
				E error = null;
				try {
					error = gson.fromJson(result, errorType);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listener.onTaskFailed(error);
			}

			@Override
			public void noDataHanle() {
				listener.onTaskFailed(null);
			}
		});
	}

	/** 城市的周边游商品（待评价页的推荐）。 */
	public void getGoods(String city, String page, int pageSize, SenderListener<AroundGoodsList, BaseResult> listener) {
		send(this, 0, ServerConfig.travelUrl + GOODS, params("city", city, "page", page,
				"pageSize", String.valueOf(pageSize)), AroundGoodsList.class, BaseResult.class, listener);
	}

	/** 商品详情。what=3 得到 AroundGoodsDtail。 */
	public void getGoodsDetail(String goodsid, Handler handler) {
		request(0, ServerConfig.travelUrl + GOODS_DETAIL, params("goodsid", goodsid), handler,
				data(AroundGoodsDtail.class));
	}

	/** 可选的房间数。what=3 得到 RoomListResult。 */
	public void queryRoomList(String allnum, String number, String offCode, String isPackage, String pactickets,
							  Handler handler) {
		request(0, ServerConfig.travelUrl + ROOMS, params("allnum", allnum, "number", number, "offCode", offCode,
				"isPackage", isPackage, "pactickets", pactickets), handler, body(RoomListResult.class));
	}
}
