/*
 * Builds the flat body of an ad request from fixed app identifiers, the last known location,
 * display metrics and device identifiers gathered through MobileInfoUtil. getAppRequest fills
 * every field in one pass, and getNetType turns the local network state code into the number sent
 * in device_network. SspServer.getAd copies these fields one by one into query parameters, and
 * SwMsRequest wraps the same object for the encrypted path.
 */
package com.ad.ms.bean;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.TokenUtil;

import com.ad.imb.bean.ImbDeviceGeoBean;
import com.ad.ms.net.SspConfig;
import com.ad.util.MobileInfoUtil;
import com.ad.util.NetUtils;

/**
 * 描    述：美数body
 */
public class SspAppBodyReqest {

	/**
	 * All fields are strings, even numeric ones, and they default to empty, so a field that is
	 * left unset is sent as an empty value rather than null.
	 */
	public String pid = "";
	public String is_mobile = "1";
	public String app_package = "";
	public String app_id = "";
	public String app_name = "";
	public String app_ver = "";
	// 以下为设备信息
	public String device_geo_lat = "";
	public String device_geo_lon = "";
	public String device_imei = "";
	public String device_adid = "";
	public String device_dpi = "";
	public String device_mac = "";
	public String device_type_os = "";
	public String device_type = "";
	public String device_brand = "";
	public String device_model = "";
	public String device_width = "";
	public String device_height = "";
	/** 国际移动用户识别码（SIM） */
	public String device_imsi = "";
	public String device_network = "";
	public String device_os = "Android";
	public String device_ip = "";
	/** 设备浏览器UA */
	public String device_ua = "";
	public String device_orientation = "0";
	/** 设备语言设置 */
	public String device_lan = "";

	/**
	 * Returns null for a null activity. Latitude and longitude stay empty when no last location is
	 * known, and the display size and density come from the application's resources rather than
	 * from the activity.
	 */
	public static SspAppBodyReqest getAppRequest(Activity activity) {
		if( activity == null ){
			return null;
		}

		SspAppBodyReqest req = new SspAppBodyReqest();
		req.pid = SspConfig.PID;
		req.is_mobile = "1";
		req.app_package = SspConfig.APP_PACKAGE;
		req.app_id = SspConfig.APP_ID;
		req.app_name = SspConfig.APP_NAME;
		req.app_ver = TokenUtil.getAppVersion();

		ImbDeviceGeoBean geo = MobileInfoUtil.getLastImbLocation();
		if( geo != null ){
			req.device_geo_lat = String.valueOf(geo.lat);
			req.device_geo_lon = String.valueOf(geo.lon);
		}
		req.device_imei = MobileInfoUtil.getImeiOrMeid(activity);
		req.device_adid = MobileInfoUtil.getAndroidId(activity);
		DisplayMetrics dis = MyApplication.getApplication().getResources().getDisplayMetrics();
		if( dis != null ){
			req.device_dpi = String.valueOf(dis.densityDpi);
			req.device_width = String.valueOf(dis.widthPixels);
			req.device_height = String.valueOf(dis.heightPixels);
		}
		req.device_mac = MobileInfoUtil.getMacAddress(activity);
		req.device_type_os = MobileInfoUtil.getSystemVersion();
		// Device type, orientation and language are fixed values and are not read from the device,
		// so orientation is reported as 0 whatever the screen does.
		req.device_type = "0";
		req.device_brand = MobileInfoUtil.getDeviceBrand();
		req.device_model = MobileInfoUtil.getSystemModel();
		req.device_model = MobileInfoUtil.getSystemModel();
		req.device_imsi = MobileInfoUtil.getIMSI(activity);
		req.device_network = String.valueOf(getNetType(activity));
		req.device_os = "Android";
		req.device_ip = MobileInfoUtil.getPublicIp();
		req.device_ua = MobileInfoUtil.getWebUserAgent();
		req.device_orientation = "0";
		req.device_lan = "zh-CN";
		return req;
	}

	/** 将本地网络状态映射为美数的网络类型，未知时为5 */
	public static int getNetType(Context ctx) {
		// Starts at 5 and keeps it for any state code not matched below; for example, state 4
		// gives 2, state 2 gives 4, and 1 and 3 map to themselves.
		int type = 5;
		int netstate = NetUtils.getNetworkState(ctx);
		switch (netstate) {
			case 4:
				type = 2;
				break;
			case 1:
				type = 1;
				break;
			case 3:
				type = 3;
				break;
			case 2:
				type = 4;
				break;
		}
		return type;
	}

}
