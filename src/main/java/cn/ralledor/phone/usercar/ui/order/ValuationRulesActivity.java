/*
 * Sets up a full-screen web view. It inflates the layout and, on Android 4.4 and later, makes the
 * status bar translucent. It then turns on JavaScript, zoom, wide viewport, caching and DOM
 * storage, and installs a client that keeps links inside the view and toasts on load errors. The
 * title's left button closes the screen.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

import com.ta.a.b;
import android.webkit.WebViewClient;
import cn.ralledor.phone.MyApplication;

public class ValuationRulesActivity extends BaseActivity {
	private WebSettings settings;
	private WebView web;

	@b
	private TextView title_left;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreateFinish() {
		 setContentView(R.layout.valuationrules);
		 
		 // 兼容4.4版本的沉浸系统栏效果
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 }		 

		// web must already refer to the layout's WebView here, since its settings are read right
		// after setContentView.
		settings = web.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 可以与弹窗
		settings.setJavaScriptEnabled(true); // 可以执行javascript
		settings.setSupportZoom(true); // 缩放
		settings.setBuiltInZoomControls(true); // 设置内置的缩放控件
		// Together with overview mode on the next line, a wide page is laid out at its own width
		// and first shown zoomed out to fit the screen.
		settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true); // 设置app缓存可用
		settings.setDomStorageEnabled(true);// 本地存储
		settings.setDefaultTextEncodingName("utf8");

		web.setWebViewClient(new ValuationWebViewClient(this));
		 
		 
	}

	@Override
	public void setListenerAction(View v) {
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
	static class ValuationWebViewClient extends WebViewClient {
		private final ValuationRulesActivity activity;

		ValuationWebViewClient(ValuationRulesActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Skips the toast once the screen is closing, so an error from a page that is still
			// loading after back does not pop up.
			if (!activity.isFinishing()) {
				MyApplication.showToast("计价规则加载失败，请稍后再试");
			}
		}
	}
}
