/*
 * Builds form parameter lists for coach ticket server calls and sends each one through
 * sendRequestRunnable from NetRequestManager, with an anonymous NetCallback per request. Each
 * public method collects its pairs and hands them to a protected send method. That method picks
 * the endpoint and turns the reply into an Android Message: what is ResultHandler.success with the
 * parsed bean or text in obj, or a failure is sent through failMessageHanle. The schedule checks,
 * transition page and order preparation show and dismiss a progress dialog through the handler.
 * Searches and subscriptions show none, and searches pass the okhttp Request to the handler so it
 * can be cancelled.
 */
package coach.data;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.ticket.bean.CheckScheduleResult;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.coach.ticket.bean.CoachPackageData;
import cn.ralledor.phone.coach.ticket.bean.SearchSchedulerResult;

import amap.MapUtils;
import app.config.ApiEndpoints;
import session.GlobalState;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Declares no fields of its own, so each request is built only from its arguments and the static
 * GlobalState and MapUtils values read at call time.
 */
public class CoachTicketRequest extends NetRequestManager {

	/**
	 * 订单提交前查询班次状态
	 * 
	 * @param departdate
	 * @param userId
	 * @param scheduleid
	 * @param centerschedulePlanId
	 * @param handler
	 */
	public void checkScheduleById(String departdate, String userId, String scheduleid, String centerschedulePlanId,
	        ResultHandler<CheckScheduleResult> handler) {
		// Pairs go out in the order they are added, and null or empty arguments are added as
		// given, because nothing here checks them.
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departdate", departdate));
		pair.add(new BasicNameValuePair("userid", userId));
		// Both GlobalState values are read when this method runs, so a session change after the
		// call does not alter a request already built.
		pair.add(new BasicNameValuePair("netname", GlobalState.phoneNumber));
		pair.add(new BasicNameValuePair("netaddress", GlobalState.userId));
		pair.add(new BasicNameValuePair("scheduleid", scheduleid));
		pair.add(new BasicNameValuePair("centerscheduleplanid", centerschedulePlanId));
		// Fixed value sent only with the check by id; checkScheduleByDepart sends no such pair.
		pair.add(new BasicNameValuePair("packgeversion", "1"));
		sendCheckScheduleById(pair, handler);
	}

	/**
	 * Takes a plain Handler, so the typed ResultHandler widens to it; the success message still
	 * carries a CheckScheduleResult in obj.
	 */
	protected void sendCheckScheduleById(final List<BasicNameValuePair> pair,

	final Handler handler) {
		// siteUrl paths here are appended without a leading slash, while the baseUrl path used for
		// the transition page starts with one.
		sendRequestRunnable(0, ApiEndpoints.siteUrl + "applyorder/checkschedule", pair,

		new NetCallback() {

			@Override
			public void netBefore() {
				// The same text is passed to dialogDismiss on success, so show and dismiss refer
				// to the same dialog text.
				dialogShow(handler, "正在查询班次状态");
			}

			@Override
			public void netSuccessHanle(String response) {
				// The dialog is dismissed before the cancellation check, so it closes even when a
				// cancelled result is dropped.
				dialogDismiss(handler, "正在查询班次状态");
				if (isCancelled())
					return;
				try {
					// Malformed or mismatched JSON lands in the catch, which forwards the raw
					// response as the failure text.
					CheckScheduleResult groupList = JsonUtils.fromJson(response, CheckScheduleResult.class);
					Message msg = Message.obtain();
					msg.obj = groupList;
					msg.what = ResultHandler.success;
					handler.sendMessage(msg);
				} catch (Exception e) {
					failMessageHanle(handler, response, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				// Uses the one-argument dismiss, unlike the success path, then reports a fixed
				// network message instead of a server reply.
				dialogDismiss(handler);
				failMessageHanle(handler, "亲，网络异常，请检查网络后再试！", ResultHandler.fail);
			}
		});
	}

	/**
	 * 订单提交前按出发地查询班次状态
	 * 
	 * @param handler
	 */
	public void checkScheduleByDepart(String departId, String departType, String departdate, String centerSchedulePlanId,
	        ResultHandler<CheckScheduleResult> handler) {
		// Sends no user id, GlobalState values or package version, only the departure, date and
		// plan id.
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departid", departId));
		pair.add(new BasicNameValuePair("departtype", departType));
		pair.add(new BasicNameValuePair("departdate", departdate));
		pair.add(new BasicNameValuePair("centerscheduleplanid", centerSchedulePlanId));
		sendCheckScheduleByDepart(pair, handler);
	}

	protected void sendCheckScheduleByDepart(final List<BasicNameValuePair> pair, final Handler handler) {
		// Parsing and the cancellation check match the check by id; only the endpoint and the
		// no-data handling differ.
		sendRequestRunnable(0, ApiEndpoints.siteUrl + "schedule/v1_0/applybookorder/checkschedule", pair,
		        new NetCallback() {

			        @Override
			        public void netBefore() {
				        dialogShow(handler, "正在查询班次状态");
			        }

			        @Override
			        public void netSuccessHanle(String response) {
				        dialogDismiss(handler, "正在查询班次状态");
				        if (isCancelled())
					        return;
				        try {
					        CheckScheduleResult groupList = JsonUtils.fromJson(response, CheckScheduleResult.class);
					        Message msg = Message.obtain();
					        msg.obj = groupList;
					        msg.what = ResultHandler.success;
					        handler.sendMessage(msg);
				        } catch (Exception e) {
					        failMessageHanle(handler, response, ResultHandler.fail);
				        }
			        }

			        @Override
			        public void noDataHanle() {
				        // Code 4 is sent with an empty failure text, and the caller also sees
				        // a network toast.
				        dialogDismiss(handler, "正在查询班次状态");
				        failMessageHanle(handler, "", ResultHandler.fail);
				        toastNetError();
			        }
		        });
	}

	/**
	 * 调用接口获取预约包信息
	 * 
	 * @param departId
	 * @param departType
	 * @param centerSchedulePlanId
	 *            预约包id
	 * @param handler
	 */
	public void getTransitionPageData(String departId, String departType, String centerSchedulePlanId,
	        ResultHandler<CoachPackageData> handler) {
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departid", departId));
		pair.add(new BasicNameValuePair("departtype", departType));
		pair.add(new BasicNameValuePair("centerscheduleplanid", centerSchedulePlanId));
		sendTransitionPageDataRequest(pair, handler);
	}

	/**
	 * Unlike the other send methods, it has no isCancelled check, so a late response is still
	 * parsed and delivered to the handler.
	 */
	protected void sendTransitionPageDataRequest(final List<BasicNameValuePair> paire,
	        final ResultHandler<CoachPackageData> handler) {
		sendRequestRunnable(0, ApiEndpoints.baseUrl + "/order/v2_0/findTransitionPageDataNew", paire,
		        new NetCallback() {

			        // An empty hint is shared by the show and both dismiss calls, so the dialog is
			        // shown without text.
			        String hint = "";

			        @Override
			        public void netBefore() {
				        dialogShow(handler, hint);
			        }

			        @Override
			        public void netSuccessHanle(String response) {
				        dialogDismiss(handler, hint);
				        try {
					        // Only the "data" member is bound; optString does not throw when it is
					        // absent, so fromJson decides whether that input fails.
					        JSONObject jsonObject = new JSONObject(response);
					        CoachPackageData info = JsonUtils.fromJson(jsonObject.optString("data"),
					                CoachPackageData.class);
					        Message msg = Message.obtain();
					        msg.obj = info;
					        msg.what = ResultHandler.success;
					        handler.sendMessage(msg);
				        } catch (Exception e) {
					        failMessageHanle(handler, response, ResultHandler.fail);
				        }
			        }

			        @Override
			        public void noDataHanle() {
				        // The failure is sent before the dialog is dismissed, the reverse of the
				        // order used in the other callbacks.
				        failMessageHanle(handler, "", ResultHandler.fail);
				        dialogDismiss(handler, hint);
				        toastNetError();
			        }
		        });

	}

	/**
	 * 下单前准备
	 * 
	 * @param businsinfoid
	 *            车次id
	 * @param scheduleid
	 *            班次id
	 * @param centerschedulePlanId
	 *            预约包id
	 * @param isBook
	 * @param departdate
	 * @param handler
	 */
	public void prepareOrderSummary(String businsinfoid, String scheduleid, String centerschedulePlanId, String isBook,
	        String departdate, ResultHandler<CoachOrderReady> handler) {
		// Argument names differ from the wire keys, for example centerschedulePlanId is sent as
		// packageid and businsinfoid as businfoid.
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("isbook", isBook));
		pair.add(new BasicNameValuePair("departdate", departdate));
		pair.add(new BasicNameValuePair("businfoid", businsinfoid));
		pair.add(new BasicNameValuePair("scheduleid", scheduleid));
		pair.add(new BasicNameValuePair("packageid", centerschedulePlanId));
		// Fixed value sent with every order preparation, independent of the arguments.
		pair.add(new BasicNameValuePair("clienttype", "1"));
		sendPrepareOrderSummary(pair, handler);
	}

	protected void sendPrepareOrderSummary(final List<BasicNameValuePair> pair, final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.siteUrl + "app/order/v2.0/prepareSummary", pair, new NetCallback() {

			String hint = "处理中";

			@Override
			public void netBefore() {
				dialogShow(handler, hint);
			}

			@Override
			public void netSuccessHanle(String response) {
				dialogDismiss(handler, hint);
				try {
					JSONObject json = new JSONObject(response);
					// getString throws when "data" is absent, which reaches the catch and sends
					// the whole response as the failure text.
					CoachOrderReady coachOrderReady = JsonUtils.fromJson(json.getString("data"), CoachOrderReady.class);
					Message msg = Message.obtain();
					msg.obj = coachOrderReady;
					msg.what = ResultHandler.success;
					handler.sendMessage(msg);
				} catch (Exception e) {
					failMessageHanle(handler, response, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler, hint);
				// Without server data, the caller gets a fixed order-preparation message rather
				// than any response body.
				failMessageHanle(handler, "订单准备异常，请稍候再试", ResultHandler.fail);
			}
		});
	}

	/**
	 * 根据名称搜索班次
	 */
	public void searchSchedulesByName(String departname, String destination, String departDate, String stationorgids,
	        String stationids, String timeprice, final ResultHandler<SearchSchedulerResult> handler) {
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departname", departname));
		pair.add(new BasicNameValuePair("destination", destination));
		pair.add(new BasicNameValuePair("departdate", departDate));
		// showType and usenewbook are fixed values, the same ones sent by searchSchedules.
		pair.add(new BasicNameValuePair("showType", "2"));
		pair.add(new BasicNameValuePair("stationorgids", stationorgids));
		pair.add(new BasicNameValuePair("stationids", stationids));
		pair.add(new BasicNameValuePair("timeprice", timeprice));
		pair.add(new BasicNameValuePair("usenewbook", "1"));
		// Coordinates are added only when MapUtils reports a city; otherwise the search goes out
		// with no position pairs at all.
		if (MapUtils.hasCity()) {
			pair.add(new BasicNameValuePair("longitude", MapUtils.getLongitudeText()));
			pair.add(new BasicNameValuePair("latitude", MapUtils.getLatitudeText()));
		}
		sendScheduleNameSearch(pair, handler);
	}

	/**
	 * The raw ResultHandler type lets handler.netRequest be called here; the result type parameter
	 * is not enforced.
	 */
	protected void sendScheduleNameSearch(final List<BasicNameValuePair> pair, final ResultHandler handler) {
		sendRequestRunnable(0, ApiEndpoints.siteUrl + "ali_query/v1_2/schedulenamesearch", pair, new NetCallback() {
			@Override
			public void netDataRequest(Request request) {
				super.netDataRequest(request);
				// The super call runs first so the base handling of the request is kept before the
				// handler stores it for cancellation.
				handler.netRequest(request);//用于网络请求取消
			}

			@Override
			public void netSuccessHanle(String response) {
				// No dialog is used for searches, so the cancellation check is the first step and
				// a dropped result needs no cleanup.
				if (isCancelled())
					return;
				try {
					// e.printStackTrace only logs; the caller still receives the raw response
					// through the failure message.
					SearchSchedulerResult groupList = JsonUtils.fromJson(response, SearchSchedulerResult.class);
					Message msg = Message.obtain();
					msg.obj = groupList;
					msg.what = ResultHandler.success;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					failMessageHanle(handler, response, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				// An empty message has a null obj, so the caller gets no failure text here, unlike
				// a parse failure, which carries the response.
				handler.sendEmptyMessage(ResultHandler.fail);

			}

			@Override
			public void netBefore() {

			}
		});
	}

	/**
	 * 根据出发地和目的地搜索班次
	 */
	public void searchSchedules(String departId, String departType, String departname, String destination,
	        String destType, String destId, String departDate, String stationorgids, String stationids,
	        String timeranges, final ResultHandler<SearchSchedulerResult> handler) {
		// Unlike the search by name, this one sends departure and destination ids and types, and
		// timeranges instead of timeprice.
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departid", departId));
		pair.add(new BasicNameValuePair("departtype", departType));
		pair.add(new BasicNameValuePair("departname", departname));
		pair.add(new BasicNameValuePair("destination", destination));
		pair.add(new BasicNameValuePair("destinationtype", destType));
		pair.add(new BasicNameValuePair("destinationid", destId));
		pair.add(new BasicNameValuePair("departdate", departDate));
		pair.add(new BasicNameValuePair("showType", "2"));
		pair.add(new BasicNameValuePair("stationorgids", stationorgids));
		pair.add(new BasicNameValuePair("stationids", stationids));
		pair.add(new BasicNameValuePair("timeranges", timeranges));
		pair.add(new BasicNameValuePair("usenewbook", "1"));
		if (MapUtils.hasCity()) {
			pair.add(new BasicNameValuePair("longitude", MapUtils.getLongitudeText()));
			pair.add(new BasicNameValuePair("latitude", MapUtils.getLatitudeText()));
		}
		sendScheduleSearch(pair, handler);
	}

	protected void sendScheduleSearch(final List<BasicNameValuePair> pair, final ResultHandler handler) {
		// Same callback logic as the search by name, but sent to the v1_3 schedulesearch endpoint
		// instead of v1_2 schedulenamesearch.
		sendRequestRunnable(0, ApiEndpoints.siteUrl + "ali_query/v1_3/schedulesearch", pair, new NetCallback() {
			@Override
			public void netDataRequest(Request request) {
				super.netDataRequest(request);
				handler.netRequest(request);//用于网络请求取消
			}

			@Override
			public void netSuccessHanle(String response) {
				if (isCancelled())
					return;
				try {
					SearchSchedulerResult groupList = JsonUtils.fromJson(response, SearchSchedulerResult.class);
					Message msg = Message.obtain();
					msg.obj = groupList;
					msg.what = ResultHandler.success;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					failMessageHanle(handler, response, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				// As in the search by name, this failure has a null obj and no text.
				handler.sendEmptyMessage(ResultHandler.fail);
			}

			@Override
			public void netBefore() {

			}
		});
	}

	/**
	 * 订阅班次
	 */
	public void subscribeSchedule(String departId, String departType, String departname, String destid,
	        String desttype, String destination, String departDate, ResultHandler<String> handler) {
		List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("departid", departId));
		pair.add(new BasicNameValuePair("departtype", departType));
		pair.add(new BasicNameValuePair("departname", departname));
		pair.add(new BasicNameValuePair("destination", destination));
		pair.add(new BasicNameValuePair("destinationtype", desttype));
		pair.add(new BasicNameValuePair("destinationid", destid));
		pair.add(new BasicNameValuePair("departdate", departDate));
		sendSubscribeSchedule(pair, handler);
	}

	protected void sendSubscribeSchedule(final List<BasicNameValuePair> pair, final Handler handler) {
		// Passes 1 as the first argument, where every other request in this class passes 0.
		sendRequestRunnable(1, ApiEndpoints.siteUrl + "schedule/subscription", pair, new NetCallback() {

			@Override
			public void netSuccessHanle(String response) {
				if (isCancelled())
					return;
				try {
					JSONObject obj = new JSONObject(response);
					// Success needs code exactly "0000". For example
					// {"code":"0000","message":"ok"} delivers "ok" as obj, while {"code":"1001"}
					// sends the whole response as the failure text.
					if ("0000".equals(obj.optString("code"))) {
						Message msg = Message.obtain();
						msg.obj = obj.optString("message");
						msg.what = ResultHandler.success;
						handler.sendMessage(msg);
					} else {
						failMessageHanle(handler, response, ResultHandler.fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					failMessageHanle(handler, response, ResultHandler.fail);
				}

			}

			@Override
			public void noDataHanle() {
				// No dialog was shown, so nothing is dismissed; the caller just gets an empty
				// failure message.
				handler.sendEmptyMessage(ResultHandler.fail);
			}

			@Override
			public void netBefore() {

			}

		});
	}

    /**
     * The same request as searchSchedulesByName; the coach schedule list calls it under this name.
     */
    public void searchSchedulesByCity(String departname, String destination, String departDate, String stationorgids, String stationids, String timeprice, ResultHandler<SearchSchedulerResult> handler) {
        // The arguments pass straight through in the same order, so timeprice is sent as timeprice
        // and the caller's ResultHandler gets the same messages as a search by name.
        searchSchedulesByName(departname, destination, departDate, stationorgids, stationids, timeprice, handler);
    }
}
