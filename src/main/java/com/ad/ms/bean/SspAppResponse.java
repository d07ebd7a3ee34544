/*
 * Holds one parsed ad and handles a click on it. onAdClick first fires the click tracking URLs
 * through SspServer.sendImbOneType, then chooses by target_type. The web type opens the first
 * landing URL in the in-app ShowAdvertisementActivity. The deep link type tries to launch the link
 * and falls back to the system browser, and any other value goes straight to the system browser.
 * Each path that opens something logs an analytics event through onClickSave before it starts its
 * activity.
 */
package com.ad.ms.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.ShowAdvertisementActivity;

import com.ad.ms.net.SspServer;

import org.json.JSONObject;

/**
 * 美数服务广告返回
 *
 */
public class SspAppResponse {

//	请求的唯一标识
	public String req_id = "";

//	广告位id
	public String pid = "";

//	创意id
	public String cid = "";

//	创意广告主ID
	public String ader_id = "";

//	广告长
	public int height = 0;

//	广告宽
	public int width = 0;

//	默认打开目标类型,取值如下：1：下载；2：deeplink；0：网页跳转
	public String target_type = "";

//	展示监测地址
	public String[] monitorUrl = null;

//	点击监测地址
	public String[] clickUrl = null;

//	应用内下载开始
	public String[] down_start = null;

//	应用内下载成功
	public String[] down_succ = null;

//	安装开始
	public String[] install_start = null;

//	安装成功
	public String[] install_succ = null;

//	视频开始
	public String[] video_start = null;

//	视频中间
	public String[] video_middle = null;

//	视频结束
	public String[] video_complete = null;

//	素材地址
	public String[] srcUrls = null;

//	点击目标地址（落地页）
	public String[] dUrl = null;

//	下载地址
	public String down_url = "";

//	deeplink地址
	public String deep_link = "";

//	视频时长
	public int video_duration = 0;

//	视频封面
	public String video_cover = "";

//	app名称
	public String app_name = "";

//	app包名
	public String packagenam = "";

//	标题
	public String title = "";

//	描述
	public String content = "";

//	app 的icon
	public String icon = "";

//	app的文案
	public String icon_title = "";

//	投放的地址
	public String from_logo = "";

//	投放的地址
	public String from = "";

	/** 广点通 特有 */
	public String gdt_conversion_link = "";

	public String ext_data = "";

	//----------------------------

	public static final String TARGET_TYPE_WEB = "0";
	public static final String TARGET_TYPE_DOWNLOAD = "1";
	public static final String TARGET_TYPE_DEEPLINK = "2";


	/**
	 * Returns quietly for a null response or context. Click tracking is sent before the target
	 * check, so it fires even when dUrl is empty and nothing opens.
	 */
	public static void onAdClick (final Context context, SspAppResponse res ) {
		if( res == null ){
			return;
		}
		if( context == null ){
			return;
		}

		SspServer.sendImbOneType(res, 2);

		final String type = res.target_type;
		if( TARGET_TYPE_WEB.equals(type) ){
			if( res.dUrl != null
					&& res.dUrl.length > 0 ){
				loadAppBrowerPage(context, res);
			}
		} else if( TARGET_TYPE_DEEPLINK.equals(type) ){
			try{
				// Clearing the component and selector and adding the browsable category means the
				// parsed link can resolve only to activities that accept browsable intents, not to
				// a component named inside the link.
				Intent intent = Intent.parseUri(res.deep_link, 0);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				if( intent.resolveActivity(context.getPackageManager()) != null ){
					onClickSave("跳转APP", res);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					// Reached when no installed app handles the link; the catch below does the
					// same when parsing throws, opening dUrl[0] in the system browser if it
					// exists.
					if( res.dUrl != null
							&& res.dUrl.length > 0 ){
						loadBrowerPage(context, res);
					}
				}
			} catch (Exception e ){
				e.printStackTrace();
				if( res.dUrl != null
						&& res.dUrl.length > 0 ){
					loadBrowerPage(context, res);
				}
			}
		} else {
			// Reached for the download type 1, an empty type or any unknown value; no download is
			// started here, and only dUrl[0] is opened.
			if( res.dUrl != null
					&& res.dUrl.length > 0 ){
				loadBrowerPage(context, res);
			}
		}
	}

	/**
	 * Callers must make sure dUrl has at least one entry, because only dUrl[0] is read.
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
	 */
	private static void loadBrowerPage(Context context, SspAppResponse res) {
		if( res == null ){
			return;
		}
		onClickSave("跳转页面", res);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(res.dUrl[0]));
		context.startActivity(intent);
	}


	private static void loadAppBrowerPage(Context context, SspAppResponse res) {
		if( res == null ){
			return;
		}
		onClickSave("跳转页面", res);
		Intent intent = new Intent(context, ShowAdvertisementActivity.class);
		// An empty title falls back to the default heading.
		String topName = StringUtils.isEmpty(res.title) ? "广告" : res.title;
		intent.putExtra("title", topName );
		intent.putExtra("url", res.dUrl[0] );
		context.startActivity(intent);
	}

	/**
	 * Analytics errors are caught and printed, so they do not stop the click from opening its
	 * target.
	 */
	private static void onClickSave(String msg ,  SspAppResponse res ){
		try{
			JSONObject pro = new JSONObject();
			pro.put("触发事件", msg );
			pro.put("触发广告ID", res.pid );
			MyApplication.trackEvent("美数广告_顶部轮播_点击", pro);
		}catch(Exception exception){
			exception.printStackTrace();
		}
	}


}
