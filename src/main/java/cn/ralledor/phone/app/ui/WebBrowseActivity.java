/*
 * Shows a web page inside this activity. The static helpers pack the url, and optionally a title
 * or a title style, into Intent extras. initData2 reads the extras, sets up the title bar from
 * webTitleStyle and then calls loadPage. When the user is logged out and the url asks for login,
 * loadPage opens the login screen first. onActivityResult then reloads the same url after a
 * successful login, or closes the screen.
 */
package cn.ralledor.phone.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import session.SessionStore;

public class WebBrowseActivity extends BaseWebBrowseActivity {
	/**
	 * Request code that onActivityResult matches to recognise the login screen's result.
	 */
	private static final int REQUEST_CODE_LOGIN = 1099; // 登陆标识
	protected String url = "";
	/**
	 * Defaults to true, so unless the "needtoken" extra is false, loadPage passes the url through
	 * buildWebUrl before loading it.
	 */
	private boolean needToken = true;

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Missing extras become empty strings, so the title and url are never null after this.
		baseTitle = StringUtils.nullToEmpty(intent.getStringExtra("title"));
		url = StringUtils.nullToEmpty(intent.getStringExtra("url"));
		needToken = intent.getBooleanExtra("needtoken", true);
	}

	// 封装的打开新页面的方法，可以允许只传入url参数
	public static void startWebBrowse(@NonNull Context context, String url) {
		// Does nothing when there is no context or the url is empty; no title extra is added, so
		// the title read later is "".
		if (null == context)
			return;
		if (StringUtils.isEmpty(url))
			return;
		Intent intent = new Intent(context, WebBrowseActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * Opens the url with the given title bar style, see startWebBrowseWithTitleStyle.
	 */
	public static void startWebBrowse(@NonNull Context context, String url, String titleStyle) {
		startWebBrowseWithTitleStyle(context, url, titleStyle);
	}

	// 封装的打开新页面的方法，可以允许只传入title,url参数
	public static void startWebBrowseWithTitle(@NonNull Context context,
			String url, String title) {
		if (null == context)
			return;
		if (StringUtils.isEmpty(url))
			return;
		Intent intent = new Intent(context, WebBrowseActivity.class);
		// The title is added only when it is non-empty; a missing title is read back as "" anyway.
		if (StringUtils.isNotEmpty(title)) {
			intent.putExtra("title", title);
		}
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	// 带标题样式的打开新页面方法
	public static void startWebBrowseWithTitleStyle(@NonNull Context context,
			String url, String titleStyle) {
		if (null == context)
			return;
		if (StringUtils.isEmpty(url))
			return;
		Intent intent = new Intent(context, WebBrowseActivity.class);
		intent.putExtra("titlestyle", titleStyle);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		// 读取传递过来的参数
		readIntentExtras();
		// 设置标题，通过在代码中动态变化标题样式调整
		if ("2".equals(webTitleStyle)) {
			setFitsSystem(false);
			setTitle(null);
		} else if ("1".equals(webTitleStyle)) {
			setFitsSystem(true);
			setTitle(null);
		} else if ("0".equals(webTitleStyle)) {
			setFitsSystem(true);
			setTitleBarDrawables(StringUtils.nullToEmpty(baseTitle), R.drawable.back,
					0);
		} else {
			setFitsSystem(true);
			setTitleBarDrawables(baseTitle, R.drawable.back, 0);
		}
		// This runs after readIntentExtras, so url holds the "url" extra rather than the empty
		// default.
		loadPage(url);
	}

	// 加载URL到WebView上
	protected void loadPage(String url) {
		String urlStr = resolveUrl(url);
		Uri uri = Uri.parse(urlStr);
		if (uri == null) {
			return;
		}
		// For example, a url with "?needSwLogin=1" opened while logged out loads nothing yet and
		// shows the login screen; the page loads only once that screen returns RESULT_OK.
		if (!SessionStore.getInstance().isLoggedIn()
				&& "1".equals(uri.getQueryParameter("needSwLogin"))) {
			Intent intent = new Intent(mContext, UserLoginAcitivty.class);
			startActivityForResult(intent, REQUEST_CODE_LOGIN);
		} else {
			if (needToken) {
				urlStr = buildWebUrl(urlStr);
			}
			// If the web view does not exist, nothing is loaded.
			if (mWebView != null) {
				LogUtils.e("webLoad", urlStr);
				mWebView.loadUrl(urlStr);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
			// Any result other than RESULT_OK, such as leaving the login screen without logging
			// in, closes this page with no exit animation.
			if (Activity.RESULT_OK == resultCode) {
				loadPage(url);
			} else {
				finish();
				overridePendingTransition(0, 0);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Same as startWebBrowse with only a url.
	 */
	public static void openUrl(@NonNull Context context, String url) {
		startWebBrowse(context, url);
	}
}
