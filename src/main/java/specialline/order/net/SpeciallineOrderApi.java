/*
 * Builds request parameters for special-line order operations and posts each one through
 * sendRequestRunnable with an anonymous NetCallback. The operations are cancel, driver lookup,
 * vehicle position, pre-submit check, order creation and payment-gateway query. Every callback
 * shows a dialog in netBefore and dismisses it once a response or a no-data event arrives. It then
 * checks whether "status" equals "0000" and posts a Message to the caller's Handler: the parsed
 * bean or status on success, or a failMessageHanle call otherwise. Replies come back
 * asynchronously, so callers must read them in their Handler rather than from a return value.
 */
package specialline.order.net;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import app.data.ApiPaths;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.specialline.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.specialline.order.bean.CommitOrder;
import cn.ralledor.phone.specialline.order.bean.CreateOrderResult;
import cn.ralledor.phone.specialline.order.bean.DriverInfoBusds;
import cn.ralledor.phone.specialline.order.bean.SpeciallinePayInfor;
import cn.ralledor.phone.specialline.order.bean.VehicleGPS;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeciallineOrderApi extends NetRequestManager {
	/**
	 * 取消订单
	 * 
	 * @param orderno
	 * @param flag
	 * @param handler
	 */
	public void cancelOrder(String orderno, int flag, Handler handler) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("orderno", orderno));
		// Concatenating with an empty string turns the int into its decimal text, so flag 2 is
		// sent as "2".
		parameters.add(new BasicNameValuePair("flag", flag+""));
		postCancelOrder(parameters, handler);
	}

	//提交取消订单
	public void postCancelOrder(final List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(1, ApiEndpoints.qtripUrl
				+ ApiPaths.cancelOrder, parameters,
				new NetCallback() {
					String dialogText = "订单取消中";

					@Override
					public void netBefore() {
						dialogShow(handler, dialogText);
					}

					@Override
					public void netSuccessHanle(String result) {
						// The dismiss call gets the response body here, not dialogText as in
						// noDataHanle.
						dialogDismiss(handler, result);
						String status = null;
						// If the body is not a JSON object or has no status, status stays null.
						// The equals check below is null-safe, so that case falls into the failure
						// branch.
						try {
							status = new JSONObject(result).getString("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if ("0000".equals(status)) {
							Message msg = Message.obtain();
							msg.what = ResultHandler.success;
							msg.obj = status;
							handler.sendMessage(msg);
						} else {
							try {
								// The failure branch expects the body to be a JSON array and takes
								// "message" from its first element. If this parse also fails, only
								// a stack trace is printed and the handler receives no message.
								String message = new JSONArray(result)
										.getJSONObject(0).getString("message");
								Message msg = Message.obtain();
								msg.what = ResultHandler.fail;
								msg.obj = message;
								handler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void noDataHanle() {
						dialogDismiss(handler, dialogText);
						toastNetError();
					}

				});
	}

	/**
	 * 查询司机信息
	 * 
	 * @param orderno
	 * @param callback
	 */
	public void queryDriverInfo(String orderno,
			final ResultHandler<DriverInfoBusds> callback) {
		// ResultHandler is passed where postDriverInfoQuery expects a Handler, so it is a Handler
		// subtype and receives the Message directly.
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("orderno", orderno));
		postDriverInfoQuery(parameters, callback);
	}

	public void postDriverInfoQuery(final List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(1, ApiEndpoints.qtripUrl
				+ ApiPaths.pullAddress, parameters,
				new NetCallback() {
					String dialogText = "查询中";

					@Override
					public void netBefore() {
						dialogShow(handler, dialogText);
					}

					@Override
					public void netSuccessHanle(String result) {
						dialogDismiss(handler, result);
						try {
							// A missing status, a non-object body or a Gson mapping error all
							// throw into the catch below. All of them end in the same fail message
							// as a non-"0000" status.
							JSONObject json = new JSONObject(result);
							String status = json.getString("status");
							if ("0000".equals(status)) {
								Gson gson = new Gson();
								// Gson maps the whole body, not a nested field, onto
								// DriverInfoBusds.
								DriverInfoBusds ob = gson.fromJson(result,
										DriverInfoBusds.class);
								Message msg = Message.obtain();
								msg.what = ResultHandler.success;
								msg.obj = ob;
								handler.sendMessage(msg);
							}else{
								failMessageHanle(handler, result, ResultHandler.fail);
							}
						} catch (Exception e) {
							e.printStackTrace();
							failMessageHanle(handler, result, ResultHandler.fail);
						}
					}

					@Override
					public void noDataHanle() {
						dialogDismiss(handler, dialogText);
						toastNetError();
					}

				});
	}

	/**
	 * 查询汽车定位
	 * 
	 * @param orderno
	 * @param handler
	 */
	public void queryVehicleGps(String orderno, final Handler handler) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("orderno", orderno));
		postVehicleGpsQuery(parameters, handler);
	}

	/**
	 * Works like the driver lookup but passes 0 as the first sendRequestRunnable argument and maps
	 * the body onto VehicleGPS.
	 */
	public void postVehicleGpsQuery(final List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.qtripUrl
				+ ApiPaths.vehicleGps, parameters, new NetCallback() {
			String dialogText = "查询中";

			@Override
			public void netBefore() {
				dialogShow(handler, dialogText);
			}

			@Override
			public void netSuccessHanle(String result) {
				dialogDismiss(handler, result);
				try {
					JSONObject json = new JSONObject(result);
					String status = json.getString("status");
					if ("0000".equals(status)) {
						Gson gson = new Gson();
						VehicleGPS ob = gson.fromJson(result, VehicleGPS.class);
						Message msg = Message.obtain();
						msg.what = ResultHandler.success;
						msg.obj = ob;
						handler.sendMessage(msg);
					}else{
						failMessageHanle(handler, result, ResultHandler.fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					failMessageHanle(handler, result, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler, dialogText);
				toastNetError();
			}

		});
	}

	/**
	 * 预提交计算保险等
	 * 
	 * @param order
	 * @param callback
	 */
	public void checkOrderConfirm(CommitOrder order,
			final ResultHandler<CheckOrderConfirm> callback) {
		// Builds the same keys in the same order as createOrder, so a field added to one request
		// usually has to be added to the other. Some wire names differ from the bean fields:
		// insuretype comes from buyinsurance, insureid from premiumid, and premium from
		// currentPremium.
		List<BasicNameValuePair> partnerList = new ArrayList<BasicNameValuePair>();
		partnerList
				.add(new BasicNameValuePair("scheduleid", order.scheduleid));
		partnerList.add(new BasicNameValuePair("orgcode", order.orgcode));
		partnerList.add(new BasicNameValuePair("schedulecode",
				order.schedulecode));
		partnerList.add(new BasicNameValuePair("departdate", order.departdate));
		partnerList.add(new BasicNameValuePair("departcode", order.departcode));
		partnerList.add(new BasicNameValuePair("reachcode", order.reachcode));
		partnerList.add(new BasicNameValuePair("lineprice", order.lineprice));
		// Nested objects (passengers, contact and the take/send service objects) go out as JSON
		// strings inside single form fields, not as separate parameters.
		partnerList.add(new BasicNameValuePair("passengers", JsonUtils
				.toJson(order.passengers)));
		partnerList
				.add(new BasicNameValuePair("contact", JsonUtils.toJson(order.contact)));
		partnerList.add(new BasicNameValuePair("insuretype",
				order.buyinsurance));
		partnerList.add(new BasicNameValuePair("insureid", order.premiumid));
		partnerList
				.add(new BasicNameValuePair("premium", order.currentPremium));
		partnerList
				.add(new BasicNameValuePair("businesscode", order.businesscode));
		// The device id is read from the application instance when the request is built, not taken
		// from the order.
		partnerList.add(new BasicNameValuePair("deviceid",
				MyApplication.getInstance().getMobileDeviceId()));
		partnerList.add(new BasicNameValuePair("couponid", order.couponid));
		partnerList.add(new BasicNameValuePair("partnercode",
				order.partnercode));
		partnerList.add(new BasicNameValuePair("needinvoice",
				order.needinvoice));
		partnerList.add(new BasicNameValuePair("totalserviceprice",
				order.totalserviceprice));
		partnerList.add(new BasicNameValuePair("takeservicevo", JsonUtils
				.toJson(order.takeServiceVo)));
		partnerList.add(new BasicNameValuePair("sendservicevo", JsonUtils
				.toJson(order.sendServiceVo)));
		partnerList.add(new BasicNameValuePair("carpoolingflag",
				order.carpoolingflag));
		partnerList.add(new BasicNameValuePair("remarkitems",
				order.remarkitems));
		partnerList.add(new BasicNameValuePair("luggageamount",
				order.luggageamount));
		partnerList.add(new BasicNameValuePair("tripremarks",
				order.tripremarks));
		partnerList.add(new BasicNameValuePair("toconfirmtime",
				order.toconfirmtime));
		sendRequestRunnable(1, ApiEndpoints.qtripUrl
				+ ApiPaths.orderInsuranceCheck, partnerList,
				new NetCallback() {
					@Override
					public void netBefore() {
						dialogShow(callback, ""); // 请求网络前 显示加载页面
					}

					@Override
					public void netSuccessHanle(String result) {
						dialogDismiss(callback, ""); // 请求网络后 移除加载页面
						try {
							CheckOrderConfirm responseObj = JsonUtils
									.fromJson(result, CheckOrderConfirm.class);
							// A body that parses to null makes this field access throw; the catch
							// then reports it as a failure.
							if ("0000".equals(responseObj.status)) {
								Message m = new Message();
								m.what = ResultHandler.success;
								m.obj = responseObj;
								callback.sendMessage(m);
							} else {
								failMessageHanle(callback, result, ResultHandler.fail);
							}
						} catch (Exception e) {
							e.printStackTrace();
							failMessageHanle(callback, result, ResultHandler.fail);
						}
					}

					@Override
					public void noDataHanle() {
						// Unlike cancel and lookups, a no-data event here sends an empty fail
						// message instead of a toast, so the caller always gets a result code.
						dialogDismiss(callback, ""); // 请求网络后 移除加载页面
						callback.sendEmptyMessage(ResultHandler.fail);
					}
				});
	}

	/**
	 * 创建订单
	 * 
	 * @param order
	 * @param callback
	 */
	public void createOrder(CommitOrder order,
			final ResultHandler<CreateOrderResult> callback) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("scheduleid", order.scheduleid));
		parameters.add(new BasicNameValuePair("orgcode", order.orgcode));
		parameters.add(new BasicNameValuePair("schedulecode", order.schedulecode));
		parameters.add(new BasicNameValuePair("departdate", order.departdate));
		parameters.add(new BasicNameValuePair("departcode", order.departcode));
		parameters.add(new BasicNameValuePair("reachcode", order.reachcode));
		parameters.add(new BasicNameValuePair("lineprice", order.lineprice));
		parameters.add(new BasicNameValuePair("passengers", JsonUtils
				.toJson(order.passengers)));
		parameters.add(new BasicNameValuePair("contact", JsonUtils.toJson(order.contact)));
		parameters.add(new BasicNameValuePair("insuretype", order.buyinsurance));
		parameters.add(new BasicNameValuePair("insureid", order.premiumid));
		parameters.add(new BasicNameValuePair("premium", order.currentPremium));
		parameters.add(new BasicNameValuePair("businesscode", order.businesscode));
		parameters.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
		parameters.add(new BasicNameValuePair("couponid", order.couponid));
		parameters.add(new BasicNameValuePair("partnercode", order.partnercode));
		parameters.add(new BasicNameValuePair("needinvoice", order.needinvoice));
		parameters.add(new BasicNameValuePair("totalserviceprice", order.totalserviceprice));
		parameters.add(new BasicNameValuePair("takeservicevo", JsonUtils
				.toJson(order.takeServiceVo)));
		parameters.add(new BasicNameValuePair("sendservicevo", JsonUtils
				.toJson(order.sendServiceVo)));
		parameters.add(new BasicNameValuePair("carpoolingflag", order.carpoolingflag));
		parameters.add(new BasicNameValuePair("remarkitems", order.remarkitems));
		parameters.add(new BasicNameValuePair("luggageamount", order.luggageamount));
		parameters.add(new BasicNameValuePair("tripremarks", order.tripremarks));
		parameters.add(new BasicNameValuePair("toconfirmtime", order.toconfirmtime));
		postCreateOrder(parameters, callback);
	}

	/**
	 * Protected, so subclasses can post a prepared parameter list straight to the create endpoint
	 * without going through createOrder.
	 */
	protected void postCreateOrder(List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(1, ApiEndpoints.qtripUrl
				+ ApiPaths.createOrder, parameters, new NetCallback() {
			@Override
			public void netBefore() {
				dialogShow(handler, ""); // 请求网络前 显示加载页面
			}

			@Override
			public void netSuccessHanle(String result) {
				dialogDismiss(handler, ""); // 请求网络后 移除加载页面
				try {
					CreateOrderResult responseObj = JsonUtils.fromJson(result,
							CreateOrderResult.class);
					if ("0000".equals(responseObj.status)) {
						Message m = new Message();
						m.what = ResultHandler.success;
						m.obj = responseObj;
						handler.sendMessage(m);
					} else {
						failMessageHanle(handler, result, ResultHandler.fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					failMessageHanle(handler, result, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler, ""); // 请求网络后 移除加载页面
				// The caller gets ResultHandler.fail with a null obj here, while failMessageHanle
				// is called with the body on the other failure paths.
				handler.sendEmptyMessage(ResultHandler.fail);
			}
		});
	}

	/**
	 * 查询交易方式
	 * 
	 * @param callback
	 */
	public void queryPayInfo(String orderno,
			final ResultHandler<SpeciallinePayInfor> callback) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("orderno", orderno));

		postPayInfoQuery(parameters, callback);
	}

	/**
	 * Reports with the literal codes 3 and 4 rather than the ResultHandler constants used
	 * elsewhere, so handlers for this query must switch on those values.
	 */
	protected void postPayInfoQuery(List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.qtripUrl
				+ ApiPaths.gatewaysV13, parameters, new NetCallback() {
			@Override
			public void netBefore() {
				dialogShow(handler, ""); // 请求网络前 显示加载页面
			}

			@Override
			public void netSuccessHanle(String result) {
				dialogDismiss(handler, ""); // 请求网络后 移除加载页面
				try {
					// The status is read from a generic JSONObject first; the full body is mapped
					// onto SpeciallinePayInfor only after the status matches.
					String status = new JSONObject(result).getString("status");
					if ("0000".equals(status)) {
						Message m = new Message();
						SpeciallinePayInfor busi = JsonUtils.fromJson(
								result, SpeciallinePayInfor.class);
						m.what = 3;
						m.obj = busi;
						handler.sendMessage(m);
					} else {
						failMessageHanle(handler, result, 4);
					}
				} catch (Exception e) {
					e.printStackTrace();
					failMessageHanle(handler, result, 4);
				}
			}

			@Override
			public void noDataHanle() {
				dialogDismiss(handler, ""); // 请求网络后 移除加载页面
				// The no-data case reuses code 4, so callers cannot tell a network gap from a
				// server-side failure by what alone.
				handler.sendEmptyMessage(4);
			}
		});
	}
}
