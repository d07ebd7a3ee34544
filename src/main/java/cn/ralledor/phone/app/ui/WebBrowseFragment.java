/*
 * Loads a url into the fragment's web view. The url comes from the arguments bundle and falls back
 * to ApiEndpoints.baseUrl. When needToken is set, loadWebUrl appends fromto=android and a token
 * from RequestParams.buildClientInfo, unless the url already contains those words.
 */
package cn.ralledor.phone.app.ui;

import android.os.Bundle;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.net.RequestParams;

public class WebBrowseFragment extends BaseWebBrowseFragment {

	public static final String BUNDLE_KEY_URL = "bundle_key_url";
	public static final String BUNDLE_KEY_NEEDTOKEN = "bundle_key_needToken";
	private String url = ApiEndpoints.baseUrl;
	private boolean needToken = true;

	@Override
	protected void loadWebUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (needToken) {
			// url地址中不包含？时补上
			if (!url.contains("?"))
				sb.append("?");
			if (!url.contains("fromto")) {
				sb.append("&");
				sb.append("fromto").append("=").append("android");
			}
			if (!url.contains("token")) {
				sb.append("&");
				// 加token
				sb.append("token").append("=")
						.append(RequestParams.buildClientInfo()); // 访问token
			}
		}
		String loadUrl = sb.toString();
		if (this.mWebView != null) {
			this.mWebView.loadUrl(loadUrl);
		}
	}

	@Override
	protected void setUpData() {
		super.setUpData();
		Bundle b = getArguments();
		if (b != null) {
			// A url in the arguments replaces the default baseUrl. needToken stays true unless the
			// bundle sets it.
			url = b.getString(BUNDLE_KEY_URL, url);
			needToken = b.getBoolean(BUNDLE_KEY_NEEDTOKEN, true);
		}
		loadWebUrl(url);
	}
}
