/*
 * Fetches a city's hot routes through a NetCallback and parses the JSON itself, then reports to an
 * IJsonResultCallback instead of a Handler. It also fetches schedule details through the usual
 * Handler-based request.
 */
package cn.ralledor.phone.specialline.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.app.inter.IJsonResultCallback;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.specialline.ticket.bean.HotRouteVO;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleDetailResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.ApiPaths;

import java.util.List;

import org.json.JSONObject;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 专线主页的热门线路和班次详情（保险信息）查询。
 */
public class SpecialLineTicketServer extends JsonRequestServer {

	/** 城市的热门线路，成功时 onSuccess 得到线路列表，失败时 onFailure 得到提示。 */
	public void queryHotRoutes(String cityname, String businesscode, final IJsonResultCallback<HotRouteVO> callback) {
		// sendRequestRunnable with a NetCallback means progress and result messages never go to a
		// Handler. Only onSuccess and onFailure are called.
		sendRequestRunnable(0, ApiConfig.baseUrl + ApiPaths.hotRoute,
				params("cityname", cityname, "businesscode", businesscode), new NetCallback() {
					// Left empty, so this request shows no progress dialog.
					@Override
					public void netBefore() {
					}

					@Override
					public void netSuccessHanle(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// Accepts either a "code" or a "status" field. "code" wins when both
							// are present.
							String code = json.has("code") ? json.optString("code") : json.optString("status");
							// Either test alone counts as success: a code equal to STATUS_OK, or
							// "success" equal to "true" in any letter case.
							if (STATUS_OK.equals(code) || "true".equalsIgnoreCase(json.optString("success"))) {
								// The list comes from "data" when present, otherwise from
								// "hotroutelist". If neither exists, opt gives null,
								// String.valueOf gives "null", and Gson turns that into null, so
								// onSuccess can receive null.
								Object list = json.has("data") ? json.get("data") : json.opt("hotroutelist");
								List<HotRouteVO> routes = new Gson().fromJson(String.valueOf(list),
										new TypeToken<List<HotRouteVO>>() {}.getType());
								// onSuccess runs inside the try, so an exception thrown by the
								// callback itself is caught and reported again through onFailure.
								callback.onSuccess(routes);
							} else {
								callback.onFailure(null, newFailMessageHandle(result));
							}
						} catch (Exception e) {
							// Covers malformed JSON and Gson type mismatches. The exception is
							// passed on with a message built from the raw reply.
							callback.onFailure(e, newFailMessageHandle(result));
						}
					}

					@Override
					public void noDataHanle() {
						// An empty reply is reported as a network error, with no exception.
						callback.onFailure(null, MSG_ERROR_NETWORK);
					}
				});
	}

	/** 班次详情。what=3 得到 ScheduleDetailResult。 */
	public void getScheduleDetail(String orgcode, String departdate, String schedulecode, String departcode,
								  String reachcode, String businesscode, String id, Handler handler) {
		// Same path as LineInfoServer.getScheduleDetail, but keyed by station codes and id instead
		// of routecode and station names.
		request(0, ApiConfig.baseUrl + ApiPaths.scheduleDetail, params("orgcode", orgcode, "departdate", departdate,
				"schedulecode", schedulecode, "departcode", departcode, "reachcode", reachcode,
				"businesscode", businesscode, "id", id), handler, body(ScheduleDetailResult.class));
	}
}
