/*
 * Drives the calendar WebView of TripCalendarActivity, running the setup script again after each
 * page load.
 */
package cn.ralledor.phone.trip.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 日历网页加载完后执行初始化脚本（可订的月数和每天的价格）；页面内的链接仍在本页打开。
 */
class CalendarWebClient extends WebViewClient {

	private final TripCalendarActivity activity;
	private final String initScript;

	CalendarWebClient(TripCalendarActivity activity, String initScript) {
		this.activity = activity;
		this.initScript = initScript;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps links inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Skipped once the activity is finishing, so a closing page gets no script.
		if (!activity.isFinishing()) {
			view.loadUrl(initScript);
		}
	}
}
