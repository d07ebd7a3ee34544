/*
 * Opens a country selection web page under ApiEndpoints.baseUrl and passes the current country
 * name, a platform marker and client info as query parameters. A new intent reloads the page with
 * its new country name.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

import app.config.ApiEndpoints;

/**
 * 选择国家
 */

public class ChoiceRegionAcitivity extends BaseWebBrowseActivity {
	private String url = ApiEndpoints.baseUrl + "/public/www/selectcountry4.html";
	private String countryname;

	@Override
	public void initData2(Bundle savedInstanceState) {
		
		super.initData2(savedInstanceState);
		setTitleBarDrawables("选择国家", R.drawable.btn_return_selector, 0);
		countryname = getIntent().getStringExtra("countryname");
		loadCountryPage(url);
	}
	/**
	 * The parameter shadows the field, so the field keeps the bare page URL and each call rebuilds
	 * from it. With no "?" in the URL, the result reads
	 * base?&countryname=X&fromto=android&token=...
	 */
	protected void loadCountryPage(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (!url.contains("?")) {
			sb.append("?");
		}
		if (!url.contains("countryname")) {
			sb.append("&");
			sb.append("countryname=");
			sb.append(countryname);
		}
		if (!url.contains("fromto")) {
			sb.append("&");
			sb.append("fromto=");
			sb.append("android");
		}
		if (!url.contains("token")) {
			sb.append("&");
			sb.append("token=");
			sb.append(RequestParams.buildClientInfo());
		}
		url = sb.toString();
		if (mWebView != null) {
			mWebView.loadUrl(url);
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		countryname = intent.getStringExtra("countryname");
		loadCountryPage(url);
	}
}
