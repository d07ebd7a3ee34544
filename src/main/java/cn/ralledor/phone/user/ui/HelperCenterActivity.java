/*
 * Opens the help page in the inherited web view, adding query parameters for the platform, app
 * version and client info.
 */
package cn.ralledor.phone.user.ui;

import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

import app.config.ApiEndpoints;

/**
 * 帮助中心
 */
public class HelperCenterActivity extends BaseWebBrowseActivity {

	private String title = "帮助中心";
	private String url = ApiEndpoints.baseUrl + "/public/www/help/helpcenter.html";

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setTitleBarDrawables(title, R.drawable.btn_back, 0);
		// This produces url?fromto=android&version=V&token=T, with V and T taken from
		// RequestParams; nothing is loaded if mWebView is null.
		StringBuilder sb = new StringBuilder(url);
		sb.append("?fromto=android").append("&version=").append(RequestParams.getAppVersion());
		sb.append("&token=").append(RequestParams.buildClientInfo());
		if (mWebView != null)
			mWebView.loadUrl(sb.toString());
	}
}
