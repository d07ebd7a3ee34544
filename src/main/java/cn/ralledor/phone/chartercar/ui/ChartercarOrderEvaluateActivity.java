/*
 * Shows a charter-car order evaluation as a web page, reading the order number and a seecomments
 * flag from the launching intent and appending them, along with the session token, to the page
 * URL.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 订单评价页面
 */
public class ChartercarOrderEvaluateActivity extends BaseWebBrowseActivity{

	/**
	 * Empty string when the intent has no "orderno" extra.
	 */
	private String orderno=null;
	private String detailString=ApiConfig.baseUrl+"/public/www/chartercar/order/chartercar-comment4.html";
	/** activity实际加载的url */
	private String urlString;
	private int seecomments = 1;

	@Override
	public void initView(Bundle savedInstanceState) {
		// initIntentData must run before loadUrl, because loadUrl calls contains on the URL it is
		// given.
		super.initView(savedInstanceState);
		initIntentData();
		loadUrl(urlString);
	}

	private void initIntentData() {
		Intent intent =getIntent();
		urlString=detailString;
		orderno=StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
		// Defaults to 1 when the extra is absent.
		seecomments = intent.getIntExtra("seecomments", 1);
		initTitle(getString(R.string.title_order_detail), R.drawable.back, 0);
	}

	@Override
	protected void loadUrl(String url) {
		if (btn_right!=null){ //隐藏右按钮
			btn_right.setVisibility(View.GONE);
		}
		// Example: ".../chartercar-comment4.html" becomes
		// ".../chartercar-comment4.html?fromto=android&orderno=X&seecomments=1&token=T"; the token
		// is read when the page loads.
		StringBuilder sb=new StringBuilder();
		sb.append(url);
		if (!url.contains("?"))
			sb.append("?");
		if ( !url.contains("fromto")){
			sb.append("fromto=");
			sb.append("android");
		}
		sb.append("&");
		sb.append("orderno=").append(orderno).append("&");
		sb.append("seecomments=").append(seecomments).append("&");
		sb.append("token=").append(UserSession.getToken());
		String url2=sb.toString();
		if (mWebView!=null){
			mWebView.loadUrl(url2);
		}
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	protected void onWebViewPause() {
		super.onWebViewPause();
	}

	@Override
	protected void onWebViewResume() {
		super.onWebViewResume();
	}

}
