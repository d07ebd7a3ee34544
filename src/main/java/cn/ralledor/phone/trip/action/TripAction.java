/*
 * Builds the ticket and nearby-trip requests on top of the inherited JsonRequestServer helpers.
 * Each public method packs its arguments into key/value pairs with params and passes them, with
 * the caller's URL and reqType, to request or sendRequestRunnable. Handler methods choose how the
 * reply becomes the what=3 payload, using body(...), data(...) or RAW. The other methods wrap a
 * NetCallback around a listener instead. No fields are kept, so calls share no state and can be
 * made in any order.
 */
package cn.ralledor.phone.trip.action;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.RequestCallBackWithOutDialog;
import cn.ralledor.phone.app.util.DataCallback;
import cn.ralledor.phone.server.JsonRequestServer;
import cn.ralledor.phone.trip.bean.DateResult;
import cn.ralledor.phone.trip.bean.MpGoodsByKeyWordResult;
import cn.ralledor.phone.trip.bean.OrderResult;
import cn.ralledor.phone.trip.bean.ReasonResult;
import cn.ralledor.phone.trip.bean.RecommentResult;
import cn.ralledor.phone.trip.bean.RefundResult;
import cn.ralledor.phone.trip.bean.ThemeResult;
import cn.ralledor.phone.trip.bean.TicketInfo;
import cn.ralledor.phone.trip.bean.TicketProductResult;
import cn.ralledor.phone.trip.bean.TravellerInfo;
import cn.ralledor.phone.trip.bean.TripDetailResult;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import static cn.ralledor.phone.specialline.ticket.server.LineInfoServer.params;

/**
 * 门票、周边游的请求。地址由调用方给出，reqType 为 0 (GET) 或 1 (POST)。Handler 形式的回调收到
 * what=1/2 (进度框)、what=3 (解析好的对象) 和 what=4 (失败信息)。
 */
public class TripAction extends JsonRequestServer {

	/** 热门门票。what=3 得到 RecommentResult。 */
	public void getHotGoodsList(int reqType, String url, String pageSize, String city, Handler handler) {
		// Arguments to params go in key, value order, as in every call here; dropping one argument
		// shifts every pair after it.
		request(reqType, url, params("pageSize", pageSize, "city", city), handler, body(RecommentResult.class));
	}

	/** 热门门票，应答原文交给 onSuccess，失败时 onFailure 得到 HttpException 和提示。 */
	public void queryHotGoods(int reqType, String url, String pageSize, String city,
							  final RequestCallBackWithOutDialog<String> callback) {
		// netBefore is empty, so nothing runs before the request and the reply goes straight to
		// the callback.
		sendRequestRunnable(reqType, url, params("pageSize", pageSize, "city", city), new NetCallback() {
			@Override
			public void netBefore() {
			}

			@Override
			public void netSuccessHanle(String result) {
				// The raw reply text is wrapped without parsing, so callers decode it themselves.
				callback.onSuccess(new ResponseInfo<String>(result));
			}

			@Override
			public void noDataHanle() {
				// Every failure becomes code 0 with the generic network message, used both as the
				// exception text and as the message argument, so the real cause is not passed on.
				callback.onFailure(new HttpException(0, MSG_ERROR_NETWORK), MSG_ERROR_NETWORK);
			}
		});
	}

	/** 推荐目的地（主题）。what=3 得到 ThemeResult。 */
	public void getRecommendDestination(int reqType, String url, String system, String version, String position,
										Handler handler) {
		request(reqType, url, params("system", system, "version", version, "position", position), handler,
				body(ThemeResult.class));
	}

	/** 同 getRecommendDestination。 */
	public void recommendDestination(int reqType, String url, String system, String version, String position,
									 Handler handler) {
		// Plain alias that sends the same parameters and yields the same ThemeResult.
		getRecommendDestination(reqType, url, system, version, position, handler);
	}

	/** 同 getRecommendDestination。 */
	public void queryThemes(int reqType, String url, String system, String version, String position,
							Handler handler) {
		// Another alias with the same parameters and the same ThemeResult.
		getRecommendDestination(reqType, url, system, version, position, handler);
	}

	/** 搜索联想词。what=3 得到应答原文。 */
	public void searchAssociation(int reqType, String url, String city, String type, String keyword,
								  Handler handler) {
		// With RAW, what=3 carries the reply as a String, not a bean.
		request(reqType, url, params("city", city, "type", type, "keyword", keyword), handler, RAW);
	}

	/** 周边游搜索联想词。what=3 得到应答原文。 */
	public void querySearchAssociation(int reqType, String url, String keyword, String city, Handler handler) {
		// Sends no type field, and puts keyword before city.
		request(reqType, url, params("keyword", keyword, "city", city), handler, RAW);
	}

	/** 按关键字搜门票。what=3 得到 MpGoodsByKeyWordResult。 */
	public void searchTicketsByKeyword(int reqType, String url, String keyword, Handler handler) {
		// This is the only parsed request here that uses data(...) rather than body(...).
		request(reqType, url, params("keyword", keyword), handler, data(MpGoodsByKeyWordResult.class));
	}

	/** 门票商品列表。what=3 得到 TicketProductResult。 */
	public void queryTicketProducts(String token, int reqType, String url, String page, String pageSize,
									String productName, String cityname, String orderByPrice,
									String orderBySatisfaction, String orderByDistance, String filterPrice,
									String filterLevel, String filterToday, String lat, String lng,
									Handler handler) {
		// Sort and filter values, including the token, are passed exactly as the caller gives
		// them.
		request(reqType, url, params("token", token, "page", page, "pageSize", pageSize, "productName", productName,
				"cityname", cityname, "orderByPrice", orderByPrice, "orderBySatisfaction", orderBySatisfaction,
				"orderByDistance", orderByDistance, "filterPrice", filterPrice, "filterLevel", filterLevel,
				"filterToday", filterToday, "lat", lat, "lng", lng), handler, body(TicketProductResult.class));
	}

	/** 门票详情。what=3 得到 TripDetailResult。 */
	public void getTicketProductDetail(int reqType, String url, String lvProductId, String scenicId,
									   Handler handler) {
		request(reqType, url, params("lvProductId", lvProductId, "scenicId", scenicId), handler,
				body(TripDetailResult.class));
	}

	/** 门票可订的日期和价格。what=3 得到 DateResult。 */
	public void getTicketSku(int reqType, String url, String lvGoodsId, String lvProductId, String playDate,
							 String msFlag, Handler handler) {
		request(reqType, url, params("lvGoodsId", lvGoodsId, "lvProductId", lvProductId, "playDate", playDate,
				"msFlag", msFlag), handler, body(DateResult.class));
	}

	/** 退票原因。what=3 得到 ReasonResult。 */
	public void getRefundReasons(int reqType, String url, Handler handler) {
		// No parameters are sent; only the URL selects the list.
		request(reqType, url, null, handler, body(ReasonResult.class));
	}

	/** 申请退票。what=3 得到 RefundResult。 */
	public void refundTicket(int reqType, String url, String orderno, String reasonCode, String reasonName,
							 Handler handler) {
		// The orderno argument is sent under the key orderCode.
		request(reqType, url, params("orderCode", orderno, "reasonCode", reasonCode, "reasonName", reasonName),
				handler, body(RefundResult.class));
	}

	/** 提交门票订单。what=3 得到 OrderResult。 */
	public void saveTicketOrder(String couponId, String goodsId, String userid, String lvProductId,
								List<TicketInfo> tickets, String playDate, String totalPrice,
								List<TravellerInfo> travellers, String remark, int reqType, String url,
								String linkInfo, String linkName, String msFlag, Handler handler) {
		// Gson turns each list into JSON array text so it travels as one value; a null list
		// becomes the text null.
		Gson gson = new Gson();
		request(reqType, url, params("couponId", couponId, "goodsId", goodsId, "userid", userid,
				"lvProductId", lvProductId, "tickets", gson.toJson(tickets), "playDate", playDate,
				"totalPrice", totalPrice, "travellers", gson.toJson(travellers), "remark", remark,
				"linkInfo", linkInfo, "linkName", linkName, "msFlag", msFlag), handler, body(OrderResult.class));
	}

	/** 搜索页的筛选主题，应答原文交给 callback；失败时交给 null。 */
	public void getFilterCondition(int reqType, String url, DataCallback callback) {
		// Sends no parameters; uses the same null-on-failure contract as getFilterTicketProduct.
		sendText(reqType, url, null, callback);
	}

	/** 按条件搜门票，应答原文交给 callback；失败时交给 null。 */
	public void getFilterTicketProduct(int reqType, String url, String page, String keyword, String city,
									   String sortOrder, String theme, String latitude, String longitude,
									   DataCallback callback) {
		sendText(reqType, url, params("page", page, "keyword", keyword, "city", city, "sortOrder", sortOrder,
				"theme", theme, "latitude", latitude, "longitude", longitude), callback);
	}

	/**
	 * Adapts a NetCallback to a DataCallback for the two text-returning methods.
	 */
	private void sendText(int reqType, String url, List<BasicNameValuePair> params, final DataCallback callback) {
		sendRequestRunnable(reqType, url, params, new NetCallback() {
			@Override
			public void netBefore() {
			}

			@Override
			public void netSuccessHanle(String result) {
				callback.callback(result);
			}

			@Override
			public void noDataHanle() {
				// Failure is reported only as null, so listeners must check for null before using
				// the text.
				callback.callback(null);
			}
		});
	}
}
