/*
 * Wraps the request body with a name for the encrypted path; SspServer.getADFromSw turns this
 * whole object into JSON.
 */
package com.ad.ms.bean;

import android.app.Activity;

/**
 * 描    述：美数第二次请求body实体类
 */
public class SwMsRequest {

	/** 携带另一层的广告请求信息 */
	public SspAppBodyReqest body;

	/** 加密名称 例如：MeiShu */
	public String name = "MeiShu";

	public SwMsRequest(){
	}

	/**
	 * A null activity gives null; if building the body throws, the wrapper is still returned with
	 * a null body.
	 */
	public static SwMsRequest getRequestBean(Activity activity ){
		if( activity == null ){
			return null;
		}
		SwMsRequest mSwSspRequest = new SwMsRequest();

		try{
			mSwSspRequest.body = SspAppBodyReqest.getAppRequest(activity);
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return mSwSspRequest;
	}

}
