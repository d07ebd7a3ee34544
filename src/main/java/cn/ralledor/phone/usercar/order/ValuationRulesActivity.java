/*
 * Presents the fare rules screen in a WebView. onCreateFinish sets the layout, makes the status
 * bar translucent on KitKat and later, applies the WebView settings and installs
 * ValuationWebClient. The client keeps every link inside this WebView and shows a toast when a
 * page fails to load, unless the activity is already finishing. Tapping the title's left control
 * closes the screen.
 */
package cn.ralledor.phone.usercar.order;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import android.webkit.WebViewClient;
import cn.ralledor.phone.MyApplication;

/**计价规则
 */
public class ValuationRulesActivity extends BaseActivity {

	
	@com.ta.a.b
	private TextView title_left;
	private WebView web;
	private WebSettings settings;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_valuation);
		// The translucent status bar flag is only added on KitKat or newer.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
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
		web.setWebViewClient(new ValuationWebClient(this));
		
	}

	@Override
	public void setListenerAction(View v) {
		// Only the title's left control has an action here; it closes the screen.
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		default:
			break;
		}
		
	}


	/**
	 * 规则页内的链接在本页打开，加载失败时提示
	 */
	static class ValuationWebClient extends WebViewClient {
		private final ValuationRulesActivity activity;

		ValuationWebClient(ValuationRulesActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true after loading the URL in the same view keeps navigation inside this
			// WebView.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Skips the toast when the error arrives while the screen is already closing.
			if (!activity.isFinishing()) {
				MyApplication.showToast("计价规则加载失败，请稍后再试");
			}
		}
	}
}
