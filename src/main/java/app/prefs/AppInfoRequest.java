/*
 * Sends three kinds of request through NetRequestManager.sendRequestRunnable: device info, phone
 * parameters by code, and an app-sign check. It parses each JSON reply and posts the result to the
 * caller's Handler as a Message. Success messages carry ResultHandler.success in what and the
 * parsed object in obj. Some failure paths post nothing at all, so a caller may wait without ever
 * getting a reply.
 */
package app.prefs;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.Device;
import cn.ralledor.phone.app.bean.ModuleResult;
import cn.ralledor.phone.app.bean.PhoneParamInfo;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ApiEndpoints;
import session.ApiPaths;

public class AppInfoRequest extends NetRequestManager {

	public void getDeviceInfo(final Handler handler) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		// The device id comes from the application singleton. clienttype is always sent as "1".
		paramList.add(new BasicNameValuePair("deviceid",
				MyApplication.getInstance().getMobileDeviceId()));
		paramList.add(new BasicNameValuePair("clienttype", "1"));
		sendDeviceRequest(paramList, handler);
	}

	protected void sendDeviceRequest(final List<BasicNameValuePair> paramList,
			final Handler handler) {
		sendRequestRunnable(1, ApiEndpoints.siteUrl
				+ ApiPaths.devicesPath, paramList, new NetCallback(){


					@Override
					public void noDataHanle() {

					};
					@Override
					public void netSuccessHanle(String result) {
						try {
							JSONObject json = new JSONObject(result);
							String status = json.getString("status");
							// A reply with any status other than "0000" produces no message, and
							// neither does a parse exception, which is only printed.
							if ("0000".equals(status)) {
								Device devices = new Gson().fromJson(
										json.getString("device"), Device.class);
								Message message = Message.obtain();
								message.obj = devices;
								message.what = ResultHandler.success;
								handler.sendMessage(message);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void netBefore() {

					}

				});
	}

	public void getPhoneParams(String parameterCode,
			final ResultHandler<PhoneParamInfo> handler) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("code", parameterCode));
		sendRequestRunnable(0, ApiEndpoints.siteUrl
				+ ApiPaths.phoneParamPath, paramList, new NetCallback(){

					@Override
					public void netSuccessHanle(String result) {
						try {
							List<PhoneParamInfo> info = JsonUtils
									.fromJsonToListOfType(
											result,
											new TypeToken<List<PhoneParamInfo>>() {
											}.getType());
							Message m = Message.obtain();
							// Only the first element of the parsed list is sent. An empty list
							// throws here, and the catch just logs it, so the handler gets
							// nothing.
							m.obj = info.get(0);
							m.what = ResultHandler.success;
							handler.sendMessage(m);
						} catch (Exception e) {
							LogUtils.logDebug("getOneParams", e.getMessage());
						}
					}

					@Override
					public void noDataHanle() {

					}

					@Override
					public void netBefore() {

					}
				});
	}



	public void checkAppSign(String appSign,final ResultHandler<ModuleResult> handler){
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("sign", appSign));
		sendRequestRunnable(1, ApiEndpoints.siteUrl
				+ "app/home/1.0/checkAppSign", paramList, new NetCallback(){

			@Override
			public void noDataHanle() {

			}

			@Override
			public void netSuccessHanle(String result) {
				try {
					ModuleResult module = JsonUtils.fromJson(result, ModuleResult.class);
					Message message = Message.obtain();
					message.obj = module;
					// what is 3 rather than a ResultHandler constant, so the receiving handler has
					// to match on 3.
					message.what = 3;
					handler.sendMessage(message);
				} catch (Exception e) {
					ModuleResult module = new ModuleResult();
					module.status = "0000";
					Message message = Message.obtain();
					message.obj = module;
					message.what = 3;
					handler.sendMessage(message);
				}
			}

			@Override
			public void netBefore() {

			}

		});
	}

	public void getDescription(String parameterCode,
			final ResultHandler<String> handler) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("code", parameterCode));
		// A ResultHandler is passed where a Handler is expected, so ResultHandler must be a
		// Handler subclass.
		sendDescriptionRequest(paramList, handler);
	}

	protected void sendDescriptionRequest(final List<BasicNameValuePair> paramList,
			final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.siteUrl
				+ ApiPaths.phoneParamPath, paramList, new NetCallback(){

					@Override
					public void netSuccessHanle(String result) {
						try {
							JSONArray jay = new JSONArray(result);
							// Expects the reply to be a JSON array and reads description from its
							// first object. For example, [{"description":"abc"}] posts "abc".
							JSONObject jsonObject  = (JSONObject)jay.get(0);
							String description = jsonObject.getString("description");

							Message m = Message.obtain();
							m.obj = description;
							m.what = ResultHandler.success;
							handler.sendMessage(m);
						}catch (Exception e){
							// Every failure, whether a parse error or a missing key, posts fail
							// with an empty string, so the caller always gets exactly one reply.
							Message m = Message.obtain();
							m.obj = "";
							m.what = ResultHandler.fail;
							handler.sendMessage(m);
						}
					}

					@Override
					public void noDataHanle() {
						// No-data gets the same fail reply as a parse error.
						Message m = Message.obtain();
						m.obj = "";
						m.what = ResultHandler.fail;
						handler.sendMessage(m);
					}

					@Override
					public void netBefore() {

					}
				});
	}
}
