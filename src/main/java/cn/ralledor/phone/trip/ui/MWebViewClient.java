/*
 * Keeps link navigation inside the detail WebView.
 */
package cn.ralledor.phone.trip.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 景点详情网页：页面内的链接仍在本页打开。
 */
class MWebViewClient extends WebViewClient {

	private final MWebActivity activity;

	MWebViewClient(MWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true while the activity is finishing drops the navigation instead of loading
		// it.
		if (activity.isFinishing()) {
			return true;
		}
		view.loadUrl(url);
		return true;
	}
}
