/*
 * Shows an about page in the base web view screen. initData2 sets the back-button title bar, then
 * loadPage adds query parameters and loads the page.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

import app.config.ApiEndpoints;

/**
 * 关于我们
 */
public class AboutActivity extends BaseWebBrowseActivity {

	private String title = "关于我们";
	private String url=ApiEndpoints.baseUrl+"/public/www/aboutus6.html";

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setTitleBarDrawables(title, R.drawable.btn_back,0);
		loadPage(url);
	}


	protected void loadPage(String url){
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// The page address carries no query yet, so "?" starts it. The token parameter carries the
		// value of RequestParams.buildClientInfo(). If mWebView is null, nothing loads.
		sb.append("?fromto=android").append("&version=").append(RequestParams.getAppVersion());
		sb.append("&token=").append(RequestParams.buildClientInfo());
		url = sb.toString();
		if (mWebView != null)
			mWebView.loadUrl(url);
	}

}
