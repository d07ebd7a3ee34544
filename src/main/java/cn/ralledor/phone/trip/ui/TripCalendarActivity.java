/*
 * Lets the user pick a date range from a calendar page bundled in the app's assets and reports the
 * choice to the static callback. initWebView reads the month count and a date string from the
 * intent, turns them into a JavaScript call handed to CalendarWebClient, and exposes this activity
 * to the page as "jscallwindow". When the page calls selectedData, the dates go to dateCallBack
 * and the screen closes, so dateCallBack must be set before that call.
 */
package cn.ralledor.phone.trip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

/**
 * 日历控件
 * 
 */
public class TripCalendarActivity extends BaseActivity {

	private WebSettings settings;
	/**
	 * Static and shared by every instance of this screen.
	 */
	public static DateCallBack dateCallBack;
	WebView web;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_triptickets_calendar);

		setTitle("日期选择", R.drawable.img_back, 0);
		initWebView();

	}

	//web view 设置
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		Intent intent = getIntent();
		// The month count arrives under the "totalMonth" key and falls back to 0 when absent.
		int distanceDay = intent.getIntExtra("totalMonth", 0);
		String dateStr = intent.getStringExtra("dateStr");

		settings = web.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf8");
		
		
		web.addJavascriptInterface(this, "jscallwindow");
		// With distanceDay 3 and dateStr "x" this builds javascript:setinitstart('3','x'); a null
		// dateStr is concatenated as the text null.
		String js = "javascript:setinitstart('" + distanceDay + "','" + dateStr + "')";

		web.setWebViewClient(new CalendarWebClient(this, js));
		web.loadUrl("file:///android_asset/buscalender.html?fromto=android");

	}
	@Override
	public void setListenerAction(View v) {
		
	}


	/**
	 * 选择日期的返回数据
	 */
	@JavascriptInterface
	public void selectedData(String stardate, String enddate) {
		dateCallBack.onDateSelected(stardate, enddate);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears every view under the window's decor view, the WebView included, before the
		// activity's own teardown.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.onDestroy();
	}



}
