/*
 * Fetches an ad in one of two ways and fires tracking requests. getADFromSw turns a SwMsRequest
 * into JSON, encrypts it and sends it with the name through sendRequestRunnable to the app server,
 * whose reply wraps the ad JSON inside a status object. getAd instead sends the body fields as
 * query parameters straight to the ad endpoint. Both report to the caller's Handler with a Message
 * whose what is ResultHandler.success and whose obj is the parsed SspAppResponse, or with
 * ResultHandler.fail. The static sendImbOneType and sendOneSspUrl send show or click tracking GETs
 * and ignore the replies.
 */
package com.ad.ms.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ServerConfig;

import com.ad.imb.bean.SwInMobiResponse;
import com.ad.ms.bean.SspAppBodyReqest;
import com.ad.ms.bean.SspAppResponse;
import com.ad.ms.bean.SwMsRequest;
import com.ad.util.AESCipher;
import com.ad.util.MobileInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描    述：ssp 广告服务请求
 */
public class SspServer extends NetRequestManager {

	/**
	 * 外场服务拉广告完成
	 * @param res
	 * @param callback
	 */
	public void getADFromSw(SwMsRequest res, RequestCallback<SspAppResponse> callback ){
		List<BasicNameValuePair> params = new ArrayList<>();
		// The wrapper is serialized to JSON and then encrypted with the configured key. If
		// encryption throws, ciphertext still holds the plain JSON, and that text is sent instead.
		String json = JsonUtils.toJson(res);
		String ciphertext = json;
		try {
			ciphertext = AESCipher.encryptAES(ciphertext, SspConfig.Ssp_AESKEY);
		}catch(Exception exception){
			exception.printStackTrace();
		}
		//  +会被转义为空格，故+替换为!
		ciphertext = ciphertext.replace('+', '!');
		params.add(new BasicNameValuePair("ciphertext", ciphertext));
		params.add(new BasicNameValuePair("name", SspConfig.AD_NAME));

		getADFromSw(params, callback);
	}

	/**
	 * Results arrive on the callback Handler. Success carries the parsed SspAppResponse in obj,
	 * while a status other than SUCCESS, a parse error or no data goes to failMessageHanle with
	 * ResultHandler.fail.
	 */
	protected void getADFromSw(List<BasicNameValuePair> params, final Handler callback){
		String url = ServerConfig.baseUrl + "/advertise/getInMobiInformation/";

		sendRequestRunnable(1, url, params, new NetCallback() {
			String msg = "获取中";

			@Override
			public void netBefore() {

			}

			@Override
			public void netSuccessHanle(String response) {
				// Once this manager is cancelled, the reply is dropped and the callback hears
				// nothing.
				if (SspServer.this.isCancelled()) {
					return;
				}
				try {
					SwInMobiResponse bean = JsonUtils.fromJson(response, SwInMobiResponse.class);
					// The status check ignores case, so Success also counts. The ad itself is a
					// second JSON string nested in the json field, and it is parsed separately.
					if( "SUCCESS".equalsIgnoreCase(bean.status) ){
						AppLog.log(SspConfig.TAG, bean.json);
						SspAppResponse adBean = JsonUtils.fromJson(bean.json, SspAppResponse.class);

						Message message 		 = Message.obtain();
						message.what    		 = ResultHandler.success;
						message.obj 			 = adBean;
						callback.sendMessage(message);
					} else {
						SspServer.this.failMessageHanle(callback, response, ResultHandler.fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SspServer.this.failMessageHanle(callback, response, ResultHandler.fail);
				}
			}

			@Override
			public void noDataHanle() {
				SspServer.this.failMessageHanle(callback, "", ResultHandler.fail);
			}

		});
	}


	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------  自行调用美数接口的方法

	public void getAd( SspAppBodyReqest res, RequestCallback<SspAppResponse> callback ){

		// A null body still sends the request, just with no query parameters.
		Map<String, String> params = new HashMap<>();
		if( res != null ){
			params.put("pid", res.pid);
			params.put("is_mobile", res.is_mobile);
			params.put("app_package", res.app_package);
			params.put("app_id", res.app_id);
			params.put("app_name", res.app_name);
			params.put("app_ver", res.app_ver);

			// 以下为设备信息
			params.put("device_geo_lat", res.device_geo_lat);
			params.put("device_geo_lon", res.device_geo_lon);
			params.put("device_imei", res.device_imei);
			params.put("device_adid", res.device_adid);
			params.put("device_dpi", res.device_dpi);
			params.put("device_mac", res.device_mac);
			params.put("device_type_os", res.device_type_os);
			params.put("device_type", res.device_type);
			params.put("device_brand", res.device_brand);
			params.put("device_model", res.device_model);
			params.put("device_width", res.device_width);
			params.put("device_height", res.device_height);
			params.put("device_imsi", res.device_imsi);
			params.put("device_network", res.device_network);
			params.put("device_os", res.device_os);
			params.put("device_ip", res.device_ip);

			/** 设备浏览器UA */
			params.put("device_ua", res.device_ua);
			params.put("device_orientation", res.device_orientation);
			/** 设备语言设置 */
			params.put("device_lan", res.device_lan);
		}

		getAd(params, callback);
	}

	/**
	 * A network error sends fail with an empty string, and a body that cannot be parsed sends fail
	 * with the raw text. On success the parsed bean goes out without any status check.
	 */
	protected void getAd(final Map<String, String> map, final Handler handler) {

		// The parameters go on the query string of a GET to GETAD_SSPAD.
		OkHttpUtils.
				get().
				addHeader("User-Agent", MobileInfoUtil.getWebUserAgent()).
				url(SspConfig.GETAD_SSPAD).
				params( map ).
				build().
				execute( new StringCallback() {

					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						myFailMessageHanle(handler, "", ResultHandler.fail);
					}

					@Override
					public void onResponse(String s, int arg1) {
						try {
							SspAppResponse bean = JsonUtils.fromJson(s, SspAppResponse.class);

							Message message 		 = Message.obtain();
							message.what    		 = ResultHandler.success;
							message.obj 			 = bean;
							handler.sendMessage(message);

						} catch (Exception e) {
							e.printStackTrace();
							myFailMessageHanle(handler, s, ResultHandler.fail);
						}
					}
				}
		);
	}

	/**
	 * A null Handler is ignored; otherwise the response text travels in obj with the given what
	 * code.
	 */
	private void myFailMessageHanle( Handler callback,
									 String response, int whatFlag) {
		if( callback == null ){
			return;
		}
		Message msg = Message.obtain();
		msg.obj = response;
		msg.what = whatFlag;
		callback.sendMessage(msg);
	}


	/**
	 * These codes choose the URL list in sendImbOneType and decide whether click parameters are
	 * added in sendOneSspUrl.
	 */
	public static final int TYPEAD_SHOW = 1;
	public static final int TYPEAD_CLICK = 2;

	/** 点击 和 展示的 都用这个方法  */
	public static void sendOneSspUrl( final String url , final int showOrClick ){
		if( TextUtils.isEmpty(url) ){
			return;
		}

		Map<String, String> params = new HashMap<>();
		// Clicks add four coordinate parameters, all set to -999; show requests send none.
		if( showOrClick == TYPEAD_CLICK ){
			//  【下堕X坐标】，下堕Y坐标，上举X坐标，上举Y坐标
			params.put("__DOWN_X__", "-999");
			params.put("__DOWN_Y__", "-999");
			params.put("__UP_X__", "-999");
			params.put("__UP_Y__", "-999");
		}

		OkHttpUtils.
				get().
				addHeader( "User-Agent", MobileInfoUtil.getWebUserAgent() ).
				url(url).
				params( params ).
				build().
				execute(new StringCallback() {

							@Override
							public void onError(Call arg0, Exception arg1, int arg2) {
							}

							@Override
							public void onResponse(String arg0, int arg1) {
							}
						}
				);
	}


	/**
	 * 美数 上报 监控类型：1展示，2点击
	 */
	public static void sendImbOneType (SspAppResponse bean, int type ){
		// A null bean, or a type other than 1 or 2, sends nothing. For type 2 with three click
		// URLs, three separate GETs go out, each with the click coordinates.
		if( bean == null ){
			return;
		}
		String[] ends = null;
		switch (type) {
			case TYPEAD_SHOW:
				ends = bean.monitorUrl;
				break;
			case TYPEAD_CLICK:
				ends = bean.clickUrl;
				break;
		}

		if( ends != null
				&& ends.length >= 1 ){
			// Null or empty entries in the list are skipped inside sendOneSspUrl.
			for( String str : ends ){
				sendOneSspUrl( str , type );
			}
		}
	}


}
