/*
 * Wraps each taxi-order server endpoint in one method. Each method builds a fresh list of
 * name/value parameters and passes it, with ApiEndpoints.baseUrl joined to the endpoint, to
 * sendRequestRunnable along with an anonymous NetCallback. That callback shows a loading dialog in
 * netBefore and dismisses it once a reply arrives. It then drops the reply if the request was
 * cancelled; otherwise it reads the JSON "status", with "0000" as the success code. Outcomes reach
 * the caller only as android.os.Message objects posted to the Handler or ResultHandler that was
 * passed in. No state is kept between calls, and the last four methods forward to others under
 * second names.
 */
package app.taxi.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import amap.MapUtils;
import app.config.ApiEndpoints;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.bean.ActualPay;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.CommentInfo;
import cn.ralledor.phone.taxi.bean.ContactRealutBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.bean.ShareResultBean;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.taxi.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCar;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCityOpenedBean;
import cn.ralledor.phone.taxi.taxi.bean.TaxiTrackInfo;
import cn.ralledor.phone.taxi.taxi.bean.TaxiWaitCarBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every method relies on helpers that are not declared in this class: sendRequestRunnable,
 * dialogShow, dialogDismiss, failMessageHanle and isCancelled. The class declares no fields, so
 * concurrent calls share nothing here beyond whatever those helpers keep.
 */
public class TaxiOrderApi extends NetRequestManager {
	/**
	 * 初始化查询接口
	 */
	public void initLoginInfo(final ResultHandler<LoginInfoBean> resultHandler) {
		// Built fresh on each call, so parameters never carry over from one request to the next.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Sent under the key "location" as "lat,lng". The value comes from MapUtils at call time,
		// so it reflects whatever MapUtils holds when the request is built.
		params.add(new BasicNameValuePair("location", MapUtils.getLatLngText()));

		// The method itself returns nothing. The caller learns the outcome only through
		// resultHandler, from the callback below.
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.INIT_LOGIN_INFO, params, new NetCallback() {
			// Held in a field so netBefore and both ending callbacks pass the same string to
			// dialogShow and dialogDismiss.
			String dialogText = "初始化中...";

			@Override
			public void netBefore() {
				dialogShow(resultHandler, dialogText);
			}

			@Override
			public void netSuccessHanle(String msg) {
				// Dismissed before the cancel check, so the dialog closes even when the reply is
				// then thrown away.
				dialogDismiss(resultHandler, dialogText);
				// A cancelled request posts no Message at all, neither success nor failure.
				if (isCancelled())return;
				try {
					// Status is read from the raw JSON, but the bean is mapped before the status
					// is tested. A reply that cannot be mapped onto LoginInfoBean therefore goes
					// to the catch and is reported as failure, whatever its status.
					String status = new JSONObject(msg).optString("status");
					LoginInfoBean bean = JsonUtils.fromJson(msg, LoginInfoBean.class);

					// Only "0000" counts as success. Any other value, including the one optString
					// yields for a missing key, goes to failMessageHanle together with the raw
					// reply text.
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.obj = bean;
						message.what = ResultHandler.success;
						resultHandler.sendMessage(message);
					} else{
						failMessageHanle(resultHandler, msg, ResultHandler.fail);
					}
				} catch (Exception e) {
					// JSON syntax errors and bean-mapping errors both end here, and the raw reply
					// is still handed on for the failure message.
					failMessageHanle(resultHandler, msg, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				// An empty reply only closes the dialog. The handler receives no Message, so a
				// caller must not wait on one in that case.
				dialogDismiss(resultHandler, dialogText);
			}
		});
	}

	/**
	 * 已开通城市列表查询
	 *
	 */
	public void queryOpenedCities(String letter, String businesscode, final ResultHandler<OpenedStartCityResult> resultHandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("letter", letter));
		params.add(new BasicNameValuePair("businesscode", businesscode));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.OPENED_CITIES, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(resultHandler, dialogText);
			}

			@Override
			public void netSuccessHanle(String msg) {
				dialogDismiss(resultHandler, dialogText);
				if (isCancelled())return;
				try {
					// Unlike initLoginInfo, status comes from the mapped bean's own status field.
					// If mapping throws, or leaves data null, the dereference on the next line
					// throws into the catch, which reports failure.
					OpenedStartCityResult data = JsonUtils.fromJson(msg, OpenedStartCityResult.class);
					if ("0000".equals(data.status)) {
						// obtainMessage ties the Message to resultHandler, and sendMessage then
						// queues it on that handler's thread.
						Message message = resultHandler.obtainMessage();
						message.what = ResultHandler.success;
						message.obj = data;
						resultHandler.sendMessage(message);
					} else {
						failMessageHanle(resultHandler, msg, ResultHandler.fail);
					}
				} catch (Exception e) {
					failMessageHanle(resultHandler, msg, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(resultHandler, dialogText);
			}
		});
	}

	/**
	 * 叫车接口请求
	 */
	public void callTaxi(String phone, String departCityName, String reachCityName,
						 String departstationname, String origin, String reachstationname,
						 String destination, String appointDate, Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// businesscode is fixed to the literal "czc" for every taxi call. The caller cannot change
		// it.
		params.add(new BasicNameValuePair("businesscode", "czc"));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("departCityName", departCityName));
		params.add(new BasicNameValuePair("reachCityName", reachCityName));
		params.add(new BasicNameValuePair("departstationname", departstationname));
		params.add(new BasicNameValuePair("origin", origin));
		params.add(new BasicNameValuePair("reachstationname", reachstationname));
		params.add(new BasicNameValuePair("destination", destination));
		// appointDate is sent exactly as the caller formatted it, with no conversion or checking
		// here.
		params.add(new BasicNameValuePair("appointDate", appointDate));

		// Copied into a final local so the anonymous callback can reach it, since the parameter
		// itself is not declared final.
		final Handler handler = msghandler;
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.CALL_TAXI, params, new NetCallback() {
			String dialogText = "等待司机接单...";
			@Override public void netBefore() { dialogShow(handler, dialogText); }

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled())return;
				try {
					// The TaxiCallCar is mapped before the status test. A mapping error therefore
					// turns even an accepted status into a failure through the catch.
					String status = new JSONObject(msg).optString("status");
					TaxiCallCar data = JsonUtils.fromJson(msg, TaxiCallCar.class);
					// Four status codes count as success, and all of them post the same what value
					// with the TaxiCallCar. The handler cannot tell them apart from the Message
					// code alone, only from the parsed object.
					if ("0000".equals(status) || "1111".equals(status) || "2222".equals(status) || "3333".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = data;
						handler.sendMessage(message);
					} else {
						// Every other status posts ResultHandler.fail with the raw reply.
						failMessageHanle(handler, msg, ResultHandler.fail);
					}
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() { dialogDismiss(handler, dialogText); }
		});
	}

	/**
	 * 订单状态查询
	 * @param orderno  订单No
	 * @param status   订单状态
	 */
	public void queryOrderStatus(String orderno, String status, Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));
		// status here is the value the caller wants sent as a request parameter.
		params.add(new BasicNameValuePair("status", status));

		final Handler handler = msghandler;
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.ORDER_STATUS, params, new NetCallback() {
			String dialogText = "查询中";
			@Override public void netBefore() { dialogShow(handler, dialogText); }

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;
				try {
					// This local hides the outer status parameter inside the callback. From here
					// on, status means the server's reply code, not the value that was sent.
					String status = new JSONObject(msg).optString("status");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// The whole raw reply string is the success payload, so the handler must
						// parse it itself.
						message.obj = msg;
						handler.sendMessage(message);
					} else failMessageHanle(handler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(handler, dialogText);
				// Unlike most methods here, an empty reply is also turned into a failure with an
				// empty message, so the handler hears back. This path does not check isCancelled
				// first.
				failMessageHanle(handler, "", ResultHandler.fail);
			}
		});
	}

	/**
	 * 订单状态文案查询
	 * @param orderno  订单No
	 * @param status   订单状态
	 */
	public void queryOrderText(String orderno, String status, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));
		params.add(new BasicNameValuePair("status", status));

		final Handler handler = msghandler;
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.ORDER_TEXT, params, new NetCallback() {
			String dialogText = "查询中";
			@Override public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					// As in queryOrderStatus, this local hides the status parameter that was sent.
					String status = object.optString("status");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// Only the textTemplate field is forwarded, as a String. If the field is
						// missing, optString gives an empty string and the call still counts as
						// success.
						message.obj = object.optString("textTemplate");
						handler.sendMessage(message);
					} else failMessageHanle(handler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				// The failure is posted before the dialog is dismissed, the reverse of
				// queryOrderStatus. There is no cancel check on this path either.
				failMessageHanle(handler, "", ResultHandler.fail);
				dialogDismiss(handler, dialogText);
			}
		});
	}

	/**
	 * 提交订单点评
	 * @param orderno   订单No
	 * @param starlevel 星级
	 * @param label     点评标签
	 */
	public void submitComment(String orderno, String starlevel, String label, String comment, String phone , Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));
		params.add(new BasicNameValuePair("starlevel", starlevel));
		params.add(new BasicNameValuePair("label", label));
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("phone", phone));

		final Handler handler = msghandler;
		// The first argument is 1 here, as in updateContact, reportPosition, shareTrip, payOrder
		// and removeOrder. Every other request in this class passes 0.
		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.SUBMIT_COMMENT, params, new NetCallback() {
			String dialogText = "查询中";
			@Override
			public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override
			public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = handler.obtainMessage();
						message.what = ResultHandler.success;
						// As with the order status query, the caller receives the raw reply text
						// rather than a parsed object.
						message.obj = msg;
						handler.sendMessage(message);
					} else failMessageHanle(handler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override
			public void noDataHanle() {
				// An empty reply posts nothing, so a comment screen waiting for a result gets no
				// signal in that case.
				dialogDismiss(handler, dialogText);
			}
		});
	}

	/**
	 * DPSameShow 信息查询
	 * @param orderno 订单号
	 */
	public void queryDpSame(String orderno, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.DP_SAME_SHOW, params, new NetCallback() {
			String dialogText = "查询中";
			@Override public void netBefore() {
				// msghandler is declared final in the signature, so the callback uses it directly
				// without the local copy the earlier methods make.
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					if ("0000".equals(status)) {
						// The bean is mapped only after the status check, so a reply other than
						// "0000" is never mapped. A mapping error on a "0000" reply still lands in
						// the catch.
						DPSameShow data = new Gson().fromJson(msg, DPSameShow.class);
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						message.obj = data;
						msghandler.sendMessage(message);
					} else
						failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 叫车须知接口
	 */
	public void queryStrategy(final Handler msghandler) {
		// An empty list is sent because this endpoint takes no parameters from the caller.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.STRATEGY, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					// Read before the status check but only used on success. The payload is the
					// strategy text as a String, which is empty if the field is absent.
					String note = object.optString("strategy");
					if ("0000".equals(status)) {
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						message.obj = note;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail);}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 支付网关列表查询
	 * @param orderno  订单No
	 * @param version  版本号
	 */
	public void queryGatewayList(String orderno, String version, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));
		params.add(new BasicNameValuePair("version", version));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.GATEWAY_LIST, params, new NetCallback() {
			String dialogText = "查询中";
			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					// The list is first taken as text; org.json's optString renders a JSON array
					// as its source text. Gson then parses that text a second time into typed
					// objects.
					String gatewayList = object.optString("gatewayList");
					if ("0000".equals(status)) {
						// The anonymous TypeToken subclass keeps the element type GatewayVo at
						// runtime. Gson needs this to build GatewayVo objects rather than generic
						// maps.
						List<GatewayVo> list = new Gson().fromJson(gatewayList, new TypeToken<List<GatewayVo>>(){}.getType());
						Message message = msghandler.obtainMessage();
						// This method and queryActualPay use the literal codes 3 and 4 instead of
						// ResultHandler.success and fail. Their handlers must switch on those
						// numbers.
						message.what = 3;
						message.obj = list;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, 4);
				} catch (Exception e) { failMessageHanle(msghandler, msg, 4); }
			}

			@Override public void noDataHanle() { dialogDismiss(msghandler, dialogText); }
		});
	}

	/**
	 * 实际需支付接口
	 * @param orderno 订单号
	 */
	public void queryActualPay(String orderno, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.ACTUAL_PAY, params, new NetCallback() {
			String dialogText = "查询中";
			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = msghandler.obtainMessage();
						// The whole reply is mapped onto ActualPay. Setting obj before what makes
						// no difference, because the Message is only sent afterwards.
						message.obj = new Gson().fromJson(msg, ActualPay.class);
						message.what = 3;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, 4);
				} catch (Exception e) { failMessageHanle(msghandler, msg, 4); }
			}
			// An empty reply closes the dialog and posts neither 3 nor 4.
			@Override public void noDataHanle() { dialogDismiss(msghandler, dialogText); }
		});
	}

	/**
	 * 打车同行常用联系人列表查询
	 */
	public void queryContacts(final ResultHandler<ContactRealutBean> resultHandler) {
		// Empty list, because the contact query sends no caller parameters.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.QUERY_CONTACTS, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(resultHandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(resultHandler, dialogText);
				if (isCancelled()) return;
				try {
					// Same order as initLoginInfo: the status is read first, then the whole reply
					// is mapped, and a mapping error becomes a failure regardless of status.
					String status = new JSONObject(msg).optString("status");
					ContactRealutBean bean = JsonUtils.fromJson(msg, ContactRealutBean.class);
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = bean;
						resultHandler.sendMessage(message);
					} else
						failMessageHanle(resultHandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(resultHandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(resultHandler, dialogText);
			}
		});
	}

	/**
	 * 约车时间查询
	 */
	public void queryAppointTime(final Handler msghandler) {
		// null is passed instead of an empty list, unlike queryStrategy and queryPhone, which also
		// send no parameters. How that null is handled is decided inside sendRequestRunnable.
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.APPOINT_TIME, null, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// AppointTime is mapped from the whole reply only on "0000", inside the
						// try, so a mapping error still reports failure.
						message.obj = new Gson().fromJson(msg, AppointTime.class);
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 订单打车点评查询
	 */
	public void queryComment(String orderno, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.QUERY_COMMENT, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						// The comment bean is built from the full reply after the status passes.
						CommentInfo bean = new Gson().fromJson(msg, CommentInfo.class);
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						message.obj = bean;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 关键字提示搜索
	 */
	public void searchPois(String cityname, String location, String historyPoiLists, String keywords, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Parameters go out as cityName, location, keywords, historyPoiLists. historyPoiLists is a
		// single string prepared by the caller.
		params.add(new BasicNameValuePair("cityName", cityname));
		params.add(new BasicNameValuePair("location", location));
		params.add(new BasicNameValuePair("keywords", keywords));
		params.add(new BasicNameValuePair("historyPoiLists", historyPoiLists));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.SEARCH_POIS, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;

				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// pois is read as text and then parsed by Gson into List<PoiList> through
						// a TypeToken, as in queryGatewayList.
						String json = object.optString("pois");

						// A missing or empty pois field is reported as failure even under "0000".
						// An empty array, whose text is "[]", is not empty and still yields a
						// success carrying an empty list.
						if (!TextUtils.isEmpty(json)) {
							List<PoiList> list = new Gson().fromJson(json, new TypeToken<List<PoiList>>(){}.getType());
							message.obj = list;
							msghandler.sendMessage(message);
						} else failMessageHanle(msghandler, msg, ResultHandler.fail);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 电话号码查询
	 */
	public void queryPhone(final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.QUERY_PHONE, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					// The status is compared inline, and phone is read only when it matches.
					if ("0000".equals(object.optString("status"))) {
						String phone = object.optString("phone");
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						// The payload is the phone text as a String, empty if the field is absent.
						message.obj = phone;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 保存打车同行常用联系人
	 */
	public void updateContact(String id, String contactname, String contactphone, String userid, String username, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("contactname", contactname));
		// Only the contact phone passes through StringUtils.formatPhone before sending. The other
		// four values go out unchanged.
		params.add(new BasicNameValuePair("contactphone", StringUtils.formatPhone(contactphone)));
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("username", username));

		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.UPDATE_CONTACT, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						// Success carries an empty string, so the handler learns only that the
						// save went through.
						message.obj = "";
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 上报位置接口
	 * @param position      司机位置
	 * @param location      乘车人位置
	 * @param orderno       订单号
	 * @param phone         电话
	 */
	public void reportPosition(String position, String location, String orderno, String phone, Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("position", position));
		params.add(new BasicNameValuePair("location", location));
		params.add(new BasicNameValuePair("orderno", orderno));
		params.add(new BasicNameValuePair("phone", phone));

		final Handler handler = msghandler;
		// Each position report shows and dismisses the loading dialog like any other request here.
		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.REPORT_POSITION, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;

				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					// Only failures are posted. A "0000" reply sends nothing, so a caller cannot
					// wait for a success Message from this method.
					if (!"0000".equals(status))
						failMessageHanle(handler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(handler, dialogText);
			}
		});
	}

	/**
	 * 打车所有开城查询
	 */
	public void queryOpenedCity(String location, String cityName, String businesscodes, final ResultHandler<TaxiCityOpenedBean> resultHandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("location", location));
		params.add(new BasicNameValuePair("cityName", cityName));
		params.add(new BasicNameValuePair("businesscodes", businesscodes));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.OPENED_CITY, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(resultHandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(resultHandler, dialogText);
				if (isCancelled()) return;
				try {
					String status = new JSONObject(msg).optString("status");
					// Here Gson maps the bean before the status test, so a reply it cannot map
					// fails through the catch even if its status is "0000".
					TaxiCityOpenedBean bean = new Gson().fromJson(msg, TaxiCityOpenedBean.class);
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = bean;
						resultHandler.sendMessage(message);
					} else
						failMessageHanle(resultHandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(resultHandler, msg, ResultHandler.fail); }
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(resultHandler, dialogText);
			}
		});
	}

	/**
	 * 订单关联打车司机位置查询
	 *
	 * @param orderno 订单号
	 */
	public void queryTaxiTrack(String orderno, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.TAXI_TRACK, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// Only the nested track object is mapped, through its text from optString,
						// rather than the whole reply.
						message.obj = new Gson().fromJson(object.optString("track"), TaxiTrackInfo.class);
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 提交行程分享信息
	 */
	public void shareTrip(String begin, String end, String contacts, String ym, Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The caller's begin, end and contacts go out under sharebegin, shareend and contactlist.
		// ym keeps its own name.
		params.add(new BasicNameValuePair("sharebegin", begin));
		params.add(new BasicNameValuePair("shareend", end));
		params.add(new BasicNameValuePair("contactlist", contacts));
		params.add(new BasicNameValuePair("ym", ym));

		final Handler handler = msghandler;
		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.SHARE_TRIP, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override
			public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = handler.obtainMessage();
						message.what = ResultHandler.success;
						// Success carries an empty string, so the handler learns only that the
						// share was accepted.
						message.obj = "";
						handler.sendMessage(message);
					} else failMessageHanle(handler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(handler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(handler, dialogText);
			}
		});
	}

	/**
	 * 分享结果查询
	 *
	 */
	public void queryShareResult(String orderno, final Handler msghandler) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.SHARE_RESULT, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					// ShareResultBean is mapped before the status test, as in initLoginInfo.
					String status = new JSONObject(msg).optString("status");
					ShareResultBean bean = JsonUtils.fromJson(msg, ShareResultBean.class);
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = bean;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 订单支付接口；ispayweb 不上送
	 * @param gatewayid     支付网关
	 * @param orderno       订单号
	 */
	public void payOrder(String gatewayid, String orderno, String ispayweb, String openid, String notificationurl, String paytradename, Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// gatewayid and orderno go first, then openid, paytradename and notificationurl. The
		// ispayweb argument does not reach the request.
		params.add(new BasicNameValuePair("gatewayid", gatewayid));
		params.add(new BasicNameValuePair("orderno", orderno));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("paytradename", paytradename));
		params.add(new BasicNameValuePair("notificationurl", notificationurl));

		final Handler handler = msghandler;
		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.PAY_ORDER, params, new NetCallback() {
			// The dialog text is empty, but it is still passed to dialogShow and dialogDismiss
			// like the other methods' texts.
			String dialogText = "";

			@Override public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(handler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject json = new JSONObject(msg);
					String status = json.optString("status");

					// optString gives an empty string rather than null for a missing key, so
					// calling equals on status cannot throw for that reason.
					if (status.equals("0000")) {
						// On success only the message field of the reply is forwarded, as a
						// String.
						String message = json.optString("message");
						Message otherMsg = Message.obtain();
						otherMsg.obj = message;
						// Literal codes are used: 9 for success and 10 for failure. They differ
						// from the 3 and 4 used by queryGatewayList and queryActualPay, so a
						// handler receiving several of these replies can still tell them apart.
						otherMsg.what = 9;
						handler.sendMessage(otherMsg);
					} else
						failMessageHanle(handler, msg, 10);
				} catch (Exception e) { failMessageHanle(handler, msg, 10); }
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler, dialogText);
				// As in queryOrderStatus, an empty reply becomes a failure, here with code 10 and
				// an empty message.
				failMessageHanle(handler, "", 10);
			}
		});
	}

	/**
	 * 订单删除接口
	 * @param id 订单申请Id
	 */
	public void removeOrder(String id, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Sends the key id, not orderno, unlike cancelOrder.
		params.add(new BasicNameValuePair("id", id));

		sendRequestRunnable(1, ApiEndpoints.baseUrl + ApiEndpoints.REMOVE_ORDER, params, new NetCallback() {
			String dialogText = "查询中";

			@Override
			public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override
			public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						// Success carries an empty string, so only the fact of removal reaches the
						// handler.
						message.obj = "";
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 取消订单接口
	 * @param orderno 订单号
	 */
	public void cancelOrder(String orderno, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderno));

		// The first argument is 0 here, whereas removeOrder passes 1.
		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.CANCEL_ORDER, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					JSONObject object = new JSONObject(msg);
					String status = object.optString("status");
					object.optString("");
					if ("0000".equals(status)) {
						Message message = msghandler.obtainMessage();
						message.what = ResultHandler.success;
						// Success carries an empty string, so only the fact of cancellation
						// reaches the handler.
						message.obj = "";
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 查询是否有未完成的打车的申请订单
	 */
	public void queryCallCarState(String phone, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The phone argument is sent under the key orderno. Whatever the caller passes is what the
		// server reads as orderno.
		params.add(new BasicNameValuePair("orderno", phone));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.CALL_CAR_STATE, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					String status = new JSONObject(msg).optString("status");
					// TaxiCallCarBean is mapped before the status test, so a mapping error reports
					// failure whatever the status.
					TaxiCallCarBean bean = JsonUtils.fromJson(msg, TaxiCallCarBean.class);
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = bean;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

	/**
	 * 打车已接单订单信息查询
	 */
	public void queryWaitCar(String phone, final Handler msghandler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// As in queryCallCarState, the phone argument goes out under the key orderno.
		params.add(new BasicNameValuePair("orderno", phone));

		sendRequestRunnable(0, ApiEndpoints.baseUrl + ApiEndpoints.WAIT_CAR, params, new NetCallback() {
			String dialogText = "查询中";

			@Override public void netBefore() {
				dialogShow(msghandler, dialogText);
			}

			@Override public void netSuccessHanle(String msg) {
				dialogDismiss(msghandler, dialogText);
				if (isCancelled()) return;
				try {
					String status = new JSONObject(msg).optString("status");
					// TaxiWaitCarBean is mapped before the status test, the same order as
					// queryCallCarState.
					TaxiWaitCarBean bean = JsonUtils.fromJson(msg, TaxiWaitCarBean.class);
					if ("0000".equals(status)) {
						Message message = Message.obtain();
						message.what = ResultHandler.success;
						message.obj = bean;
						msghandler.sendMessage(message);
					} else failMessageHanle(msghandler, msg, ResultHandler.fail);
				} catch (Exception e) { failMessageHanle(msghandler, msg, ResultHandler.fail); }
			}

			@Override public void noDataHanle() {
				dialogDismiss(msghandler, dialogText);
			}
		});
	}

    /**
     * The same request as queryAppointTime; the taxi route screen calls it under this name.
     */
    public void getAppointTime(Handler msghandler) {
        // Delegating keeps a single implementation, so the null parameter list, dialog and message
        // codes of queryAppointTime all apply here unchanged.
        queryAppointTime(msghandler);
    }

    /**
     * The same request as queryPhone; the taxi order panel calls it under this name.
     */
    public void queryServicePhone(Handler msghandler) {
        // Returns the same String phone payload through the same success and failure codes.
        queryPhone(msghandler);
    }

    /**
     * The same request as queryOrderStatus; the taxi route screen calls it under this name.
     */
    public void updateOrderStatus(String orderno, String status, Handler msghandler) {
        // Delegating keeps one implementation, so the shadowed status and the
        // failure-on-empty-reply behaviour of queryOrderStatus apply here too.
        queryOrderStatus(orderno, status, msghandler);
    }

    /**
     * The same request as callTaxi; the taxi route screen calls it under this name.
     */
    public void callCar(String phone, String departCityName, String reachCityName, String departstationname, String origin, String reachstationname, String destination, String appointDate, Handler msghandler) {
        // Arguments are forwarded in the same order, and callTaxi's four accepted status codes
        // apply unchanged.
        callTaxi(phone, departCityName, reachCityName, departstationname, origin, reachstationname, destination, appointDate, msghandler);
    }
}
