/*
 * Keeps link navigation in the same WebView. Once a page finishes loading, it dismisses the
 * activity's dialog and calls setinitstart in the page with the month and costs values, unless the
 * activity is finishing.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 日历网页加载完：关闭加载框，把可选月份和每天的价格交给网页；页面内的链接仍在本页打开。
 */
class AroundWebViewClient extends WebViewClient {

	private final AroundCalendarActivity activity;

	AroundWebViewClient(AroundCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		// Each value is inserted as its string form inside single quotes.
		view.loadUrl("javascript:setinitstart('" + activity.month + "','" + activity.costs + "')");
	}
}
