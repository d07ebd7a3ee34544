/*
 * Shows a scenic-spot detail web page for the sid and scenicName Intent extras inside a WebView.
 * The title bar's right button steps back through the page history before it closes the screen.
 * onCreateFinish sets the layout, configures the WebView and loads the page. onDestroy detaches
 * the window's views before the base teardown.
 */
package cn.ralledor.phone.trip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class MWebActivity extends BaseActivity {
	@com.ta.a.b
	private TextView title_left;
	@com.ta.a.b
	private TextView title_right;
	private WebSettings settings;
	private String sid;
	private String scenicName;
	WebView web;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreateFinish() {
		setContentView(R.layout.qm_my_order);
		// The translucent status flag exists only from API 19 on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		Intent it = getIntent();
		sid = it.getStringExtra("sid");
		scenicName = it.getStringExtra("scenicName");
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
		web.setWebViewClient(new MWebViewClient(this));
		// sid and scenicName are joined into the query string as they are, without encoding. A
		// missing extra appears in the address as the text "null".
		web.loadUrl("https://h5.m.taobao.com/trip/ticket/detail/index.html?ttid=201300%40travel_h5_3.2.0&scenicId="
				+ sid + "&scenicTitle=" + scenicName + "&spm=181.7663511.1998412289.0&_preProjVer=2.0.45&_projVer=2.0.46");
	}

	@Override
	public void setListenerAction(View v) {
		// The right button goes back one page while there is history and closes the screen once
		// the first page is reached. The left button always closes the screen.
		switch (v.getId()) {
		case R.id.title_right:
			if (web.canGoBack()) {
				web.goBack();
			} else {
				finish();
			}
			break;
		case R.id.title_left:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.onDestroy();
	}
}
