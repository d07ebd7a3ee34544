/*
 * Mirrors a WebView's loading progress onto the calendar activity's progress bar and hides the bar
 * at 100.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 日历网页的加载进度显示在进度条上，加载完隐藏进度条。
 */
class AroundWebChromeClient extends WebChromeClient {

	private final AroundCalendarActivity activity;

	AroundWebChromeClient(AroundCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Skips updates while the activity's bar field is null.
		if (activity.index_progressBar == null) {
			return;
		}
		activity.index_progressBar.setProgress(newProgress);
		// The bar shows again whenever progress falls below 100, such as when a new page starts
		// loading.
		activity.index_progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}
}
