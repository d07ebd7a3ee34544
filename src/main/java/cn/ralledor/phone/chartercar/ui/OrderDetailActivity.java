/*
 * Shows a charter-car order's details as a web page, building the URL from the intent's order
 * number and the session token. The "fromflag" extra decides how the page closes.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import app.misc.ActivityStackManager;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseWebBrowseActivity{

	/**
	 * Empty string when the intent has no "orderno" extra.
	 */
	private String orderno=null;
	
	private String detailString=ApiConfig.baseUrl+"/public/www/chartercar/order/chartercar-orderdetail4.html";
	/** activity实际加载的url */
	private String urlString;
	private String fromflag;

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
		fromflag=StringUtils.nullToEmpty(intent.getStringExtra("fromflag"));
		initTitle(getString(R.string.title_order_detail), R.drawable.back, 0);
	}
	@Override
	protected void onLeftClick(TextView v) {
		// When the page was opened from order creation, leaving goes through
		// ActivityStackManager.finishActivities(3) instead of finishing only this page; any other
		// or missing flag just finishes.
		if("createOrder".equals(fromflag)){
			ActivityStackManager.getInstance().finishActivities(3);
		}else{
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		onLeftClick(btn_left);
	}
	@Override
	protected void loadUrl(String url) {
		if (btn_right!=null){ //隐藏右按钮
			btn_right.setVisibility(View.GONE);
		}
		// Example: ".../chartercar-orderdetail4.html" becomes
		// ".../chartercar-orderdetail4.html?fromto=android&orderno=X&token=T"; unlike the
		// evaluation page, no seecomments parameter is added.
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
