/*
 * Shows the repeat-payment result page in the web view. loadIntentData reads the order number, an
 * optional TortavikPayResult and the calling screen from the intent. It then sets the title and
 * passes the fixed page URL to loadPage, which appends the query string and loads it. Back
 * handling calls returnBack first when the screen was opened from "orderFill".
 */
package cn.ralledor.phone.tortavik.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.bean.TortavikPayResult;

public class TortavikPayResultActivity extends BaseWebBrowseActivity {
	/**
	 * Compared with "orderFill" in onBackClick.
	 */
	protected String classFrom;
	private String urlString = ApiConfig.baseUrl + "public/www/netcar/pay-repeat.html";
	private String titleString="重复支付";
    private String orderno=null;
	private TortavikPayResult payResult = null;

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		loadIntentData();
	}

	/**加载传进来的数据*/
	private void loadIntentData(){
		orderno = getIntent().getStringExtra("orderno");
		payResult = (TortavikPayResult) getIntent().getSerializableExtra("payResult");
		classFrom = getIntent().getStringExtra("classFrom");
		setTitle(titleString, R.drawable.back,0);
		loadPage(urlString);
	}

	/**加载页面傳參*/
	@Override
	protected void loadPage(String url){

		// Example without payResult: urlString followed by "?fromto=android&orderno=<encoded
		// orderno>&token=<token>".
		StringBuilder urlbuilder=new StringBuilder();
		urlbuilder.append(url);
		urlbuilder.append("?");
		urlbuilder.append("fromto=");
		urlbuilder.append("android");
		urlbuilder.append("&");
		urlbuilder.append("orderno=");
		urlbuilder.append(StringUtils.encode(orderno));
		// orderno, infotext and message go through StringUtils.encode; payfrom and userpay are
		// appended as they are. Without payResult the URL carries only fromto, orderno and
		// token.
		if(payResult!=null) {
			urlbuilder.append("&");
			urlbuilder.append("infotext=");
			urlbuilder.append(StringUtils.encode(payResult.infoText));
			urlbuilder.append("&");
			urlbuilder.append("payfrom=");
			urlbuilder.append(payResult.payfrom);
			urlbuilder.append("&");
			urlbuilder.append("message=");
			urlbuilder.append(StringUtils.encode(payResult.message));
			urlbuilder.append("&");
			urlbuilder.append("userpay=");
			urlbuilder.append(payResult.userpay);
		}
		urlbuilder.append("&");
		urlbuilder.append("token=");
		urlbuilder.append(UserSession.getToken());

		String url_load=urlbuilder.toString();

		// Nothing is loaded when mWebView is null.
		if(mWebView!=null){
			mWebView.loadUrl(url_load);
		}
	}


	/**
	 * Left empty, so this screen puts nothing on the right side of the title.
	 */
	@Override
	protected void setTitleRight(TextView tvTitle) {}

	@Override
	protected void onBackClick() {
		// The match is case-sensitive, so only exactly "orderFill" triggers returnBack; finish and
		// the base back handling run in every case.
		if ("orderFill".equals(classFrom)) {
            returnBack();
		}
		finish();
		super.onBackClick();
	}



}
