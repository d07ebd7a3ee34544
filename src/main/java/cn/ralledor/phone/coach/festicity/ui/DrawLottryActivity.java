/*
 * Runs a full-screen lottery web page from the server and lets the page drive navigation back into
 * the app. onCreate builds the page address from ApiConfig.baseUrl and adds the order number,
 * stored user id and device id as query parameters. It loads that address into a WebView that
 * exposes this activity as "jscallwindow". The page then calls gotoHome, gotoShare or gotoMybus365
 * to leave or share, while clearWebViewCache and the recursive deleteFile wipe WebView databases
 * and cache folders.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.festicity.api.FestivalApi;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.bean.VipUser;

import java.io.File;

public class DrawLottryActivity extends Activity {
	private WebView myWebView = null;

	private String oderNoString = "";

	private Intent intent = null;
	private String userId;
	ProgressBar index_progressBar;

	private static final String APP_CACAHE_DIRNAME = "/webcache";
	ProgressDialog progressDialog;

	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this, new LotteryDialogListener(this));

		// The static FestivalApi.dialUrl is overwritten on every launch, so other readers of that
		// field see this value from then on.
		FestivalApi.dialUrl = ApiConfig.baseUrl
				+ "public/www/dial.html";

		// requestWindowFeature has to run before setContentView; Android throws if a window
		// feature is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jsinterface);
		myWebView = (WebView) findViewById(R.id.myWebView);
		index_progressBar = (ProgressBar) findViewById(R.id.index_progressBar);

		intent = getIntent();
		oderNoString = intent.getStringExtra("orderno");
		userId = MyApplication.getConfig().get(VipUser.class).getUserid();

		// finish only schedules closing, so without a network the rest of onCreate still runs and
		// the page load is still started.
		if (!isNetworkConnected(this)) {
			this.finish();
		}

		myWebView.requestFocus();

		myWebView.getSettings().setSupportZoom(true);

		myWebView.getSettings().setJavaScriptEnabled(true);

		myWebView.getSettings().setDomStorageEnabled(true);

		myWebView.getSettings().setDatabaseEnabled(true);

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {

			String dir = "/data/data/" + myWebView.getContext().getPackageName()
					+ "/databases/";
			myWebView.getSettings().setDatabasePath(dir);
		}else{
			myWebView.getSettings().setDatabaseEnabled(false);
		}

		myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		myWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);

		myWebView.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);
		myWebView.getSettings().setLoadWithOverviewMode(true);

		myWebView.addJavascriptInterface(this, "jscallwindow");

		myWebView.setWebViewClient(new LotteryWebViewClient(this));
		myWebView.setWebChromeClient(new LotteryWebChromeClient(this));
		// Values are joined without URL encoding, and a missing "orderno" extra appears as the
		// text null in the query.
		String url = "?fromto=android&sorderno="+oderNoString+"&suserid="+userId+"&sdeviceid="+MyApplication.getInstance().getMobileDeviceId();
		String urls = FestivalApi.dialUrl  + url;
		myWebView.loadUrl(urls);
		progressDialog.show(getResources().getString(R.string.progressdialog_content));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myWebView.removeAllViews();
		myWebView.destroy();
	}

	/**
	 * Returns true only for a non-null context with an active network that reports itself
	 * available; no active network, or a null context, gives false.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	// Back is swallowed; Home kills the process
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both handled branches report the key as consumed; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void clearWebViewCache() {
		try {
			// deleteDatabase returns false rather than failing when a database does not exist, so
			// missing files are not an error here.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Two folders are cleared: "/webcache" under the files directory and "/webviewCache" under
		// the cache directory.
		File appCacheDir = new File(getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	// Deletes a file, or a directory with everything in it
	public void deleteFile(File file) {

		// Children are removed first, depth-first, because File.delete cannot remove a directory
		// that still has entries; for a plain file the second delete below just returns false.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}

	@JavascriptInterface
	public void gotoHome() {
		Intent it = new Intent(DrawLottryActivity.this, HomeGroupActivity.class);
		startActivity(it);
	}

	@JavascriptInterface
	public void gotoShare() {
		Intent intent = new Intent();
		intent.setClass(DrawLottryActivity.this, ShareToChoiceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.downtoup, R.anim.nochange);
	}

	/**
	 * Unlike gotoHome, this passes homegroup_tag 5 to the home screen and finishes the lottery
	 * screen, so it is not left in the back stack.
	 */
	@JavascriptInterface
	public void gotoMybus365() {
		Intent it = new Intent(DrawLottryActivity.this, HomeGroupActivity.class);
		it.putExtra("homegroup_tag", 5);
		startActivity(it);
		finish();
	}
}
