/*
 * Constants for ad requests: a log tag, the direct ad endpoint, the name and AES key for the
 * encrypted path, and the app identifiers copied into each request body.
 */
package com.ad.ms.net;

import app.config.ApiEndpoints;

/**
 * 描    述：ssp 配置
 */
public class SspConfig {

	public static final String TAG = "ssp";

	public static final String GETAD_SSPAD = ApiEndpoints.baseUrl + "/client/req_ad";

	public static final String AD_NAME = "MeiShu";
	/**加密 对应密钥*/
	public static final String Ssp_AESKEY = "YOUR_16BYTE_KEY!";


	public static final String PID = "1004351";
	public static final String APP_PACKAGE = "cn.ralledor.phone";
	public static final String APP_ID = "101484";
	public static final String APP_NAME = "ExampleTrip汽车票";

}
