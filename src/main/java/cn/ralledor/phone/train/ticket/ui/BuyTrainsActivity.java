/*
 * Shows a train ticket purchase web page. The URL and title come from the launching intent's
 * "buyurl" and "title" extras, and the page loads in a WebView added to the layout by code. The
 * back key walks the page history before it leaves the screen.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;

// 购票网页界面
public class BuyTrainsActivity extends BaseActivity {
	private WebView web;
	private WebSettings settings;
	private LinearLayout ll_parent;
	private String buyurl;
	private String title;

	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_buytrains);
		web = new WebView(getApplicationContext());
		web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		ll_parent.addView(web);
		settings = web.getSettings();// 获取设置对象.
		// The extras must be present; InfoListActivity supplies both keys.
		Bundle bundle = getIntent().getExtras();
		buyurl = bundle.getString("buyurl");
		title = bundle.getString("title");
		setTitle(StringUtils.safeString(title), R.drawable.drawable_old_005e, 0);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);// 启用 DOM 存储
		// Below KitKat a database path under the app's data directory is set; from KitKat on, the
		// database is enabled instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			settings.setDatabasePath("/data/data/" + web.getContext().getPackageName() + "/databases/");
		} else {
			web.getSettings().setDatabaseEnabled(true);
		}
		settings.setDefaultTextEncodingName("utf8");
		web.setWebViewClient(new BuyTrainsWebViewClient(this));
		web.loadUrl(buyurl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed only while the page has history; otherwise the base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void setListenerAction(View v) {
	}

	@Override
	protected void onDestroy() {
		// Every child of the window's decor view is removed, which detaches the content tree
		// holding the WebView, before the base cleanup runs.
		ViewGroup viewGroup = ((ViewGroup) getWindow().getDecorView());
		viewGroup.removeAllViews();
		super.onDestroy();
	}

	/** 购票网页内的跳转留在本页打开 */
	static class BuyTrainsWebViewClient extends WebViewClient {
		private final BuyTrainsActivity activity;

		BuyTrainsWebViewClient(BuyTrainsActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in the same WebView and returns true so the system does not hand
			// the URL to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
