/*
 * Shows a page from the app's server in a WebView built in code and sends the stored user id and
 * token as query parameters. initContentView sets the layout and calls initWebView, which
 * configures the WebView, exposes a JavaScript bridge, installs the clients and loads the page.
 * onActivityResult reloads the page with freshly read credentials. A long press on an image opens
 * a menu whose save item starts ImageDownloadService. The nested helpers hold the activity only
 * through weak references and do nothing once it has been collected.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.util.ActivityUtils;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.service.ImageDownloadService;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.user.bean.VipUser;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("SdCardPath")
public class HomePageSurpriseActivity extends BaseTranslucentActivity{
	private WebView wb_help_single;
	private LinearLayout ll_parent;

	private final String urlString=ApiConfig.BASE_URL+"public/www/surprize/index.html";
	ProgressBar index_progressBar;
	ProgressDialog progressDialog;
	/**
	 * URL of the last long-pressed image, written in onCreateContextMenu and read by
	 * ContextMenuItemListener when the save item is chosen.
	 */
	String imageUrl;
	/**
	 * Read from the stored VipUser in initWebView and read again in onActivityResult on RESULT_OK,
	 * so the reload there sends the newly stored values.
	 */
	private String userId;
	private String userToken;
	
	private static final String TAG = HomePageSurpriseActivity.class.getSimpleName();
	
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
	public void initContentView() {
		setContentLayout(R.layout.activity_surprise);
		initWebView();
	}
	protected void initWebView(){
		// Created with the application context rather than this activity and attached in code;
		// onDestroy detaches and destroys it.
		wb_help_single=new WebView(getApplicationContext());
		ll_parent =(LinearLayout)findViewById(R.id.ll);
		ll_parent.addView(wb_help_single);
		
		// addView has already given the child default LinearLayout params, so this cast succeeds;
		// read before addView they would be null.
		LinearLayout.LayoutParams layout = (android.widget.LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
		layout.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layout.height = LinearLayout.LayoutParams.MATCH_PARENT;
		wb_help_single.setLayoutParams(layout);
		index_progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressDialog = new ProgressDialog(this, new ProgressDialogCallback(this));
		
		// If the stored id or token is null, string concatenation in loadSurpriseUrl sends the
		// literal text null for that parameter.
		userId = MyApplication.getPreferenceHandle().get(VipUser.class).getUserid();
		userToken=MyApplication.getPreferenceHandle().get(VipUser.class).getClienttoken();
		
		
		if(!isNetworkAvailable(this)){
		}

		wb_help_single.requestFocus();
		// 设置支持缩放
		wb_help_single.getSettings().setSupportZoom(true); 		// 可以缩放
		wb_help_single.getSettings().setJavaScriptEnabled(true); 	//JavaScript支持
		// 启用数据库
		wb_help_single.getSettings().setDomStorageEnabled(true);
		wb_help_single.getSettings().setDatabaseEnabled(true);
		// 不保存密码
		wb_help_single.getSettings().setSavePassword(false);
		// 设置数据库路径
		int p=Build.VERSION.SDK_INT;
		// Below API 19 the database gets an explicit path in the app's data directory; from 19 on,
		// the database setting enabled above is switched off again, leaving only DOM storage on.
		if(p<19){
			wb_help_single.getSettings().setDatabasePath(("/data/data/"+ wb_help_single.getContext().getPackageName() + "/databases/"));
		}else{
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);		// 关闭webview本地缓存
		wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wb_help_single.getSettings().setLoadWithOverviewMode(true);					//设置加载进来的页面自适应手机屏幕

		//添加支持js
		ConcurrentHashMap<String,Object> concurrentHashMap = new ConcurrentHashMap<String,Object>();
		concurrentHashMap.put("nofinish", true);
		// Exposes the JsCallWindowTool object to the page's JavaScript under JsCallNativeTag; it
		// also receives this WebView, the progress dialog and the shared map, which starts with
		// the single entry nofinish set to true.
		wb_help_single.addJavascriptInterface(new JsCallWindowTool(this,wb_help_single,progressDialog,concurrentHashMap), JsCallWindowTool.JsCallNativeTag);
		wb_help_single.setWebViewClient(new WebViewClientImpl(this));
		wb_help_single.setWebChromeClient(new WebChromeClientImpl(this));
		loadSurpriseUrl();
		
		registerForContextMenu(wb_help_single);
	}
	
	// 加载意外惊喜的url
	private void loadSurpriseUrl() {
		// Values go in unencoded: userId 42 with token abc gives
		// ?fromto=android&suserid=42&usertoken=abc&channel=jx after the page address.
		String param = "?fromto=android&suserid=" + userId +"&usertoken=" + userToken + "&channel=jx";
		String url = urlString + param;
		wb_help_single.loadUrl(url);
	}

	@Override
	public void setListenerAction(View view) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			userId = MyApplication.getPreferenceHandle().get(VipUser.class).getUserid();
			userToken=MyApplication.getPreferenceHandle().get(VipUser.class).getClienttoken();
			// 刷新url
			loadSurpriseUrl();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always leaves through ActivityUtils.goBack and never steps back in the WebView
		// history; returning true keeps the system from handling the key again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityUtils.goBack(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is hidden, emptied and destroyed, and the field is nulled so this block
		// never tears it down twice; the parent container is emptied afterwards.
		if (wb_help_single != null) {
			wb_help_single.setVisibility(View.GONE);
			wb_help_single.removeAllViews();
		    wb_help_single.destroy();
			wb_help_single = null;
		}
		if(ll_parent!=null){
			ll_parent.removeAllViews();
		}
	}
	
	// 获取用户当前联网情况
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}
	
	// 保存图片
	public void saveImage(String imageUrl){
		// An empty URL saves nothing. The file goes to the public DCIM directory, or to the app
		// cache path if that path string is empty, and is named bus plus the current milliseconds,
		// for example bus1234.jpg.
		if (!StringUtils.isEmpty(imageUrl)) {
			String mPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).toString();
			if (StringUtils.isEmpty(mPath)) {
				mPath = CacheDirUtils.getCachePath(getApplicationContext());
			}
			Intent intentImageService = new Intent(HomePageSurpriseActivity.this,ImageDownloadService.class);
			intentImageService.putExtra("imgURL", imageUrl);
			intentImageService.putExtra("path", mPath + "/bus" + System.currentTimeMillis() + ".jpg");
			startService(intentImageService);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		ContextMenuItemListener itemListener = new ContextMenuItemListener(this);
		// Only long presses on an image or an image link add items, and the hit-test extra, the
		// image URL, is kept in imageUrl. Both items share the view id, so the listener tells them
		// apart by order: 0 for save, 1 for cancel.
		if(v instanceof WebView){
			WebView.HitTestResult result = ((WebView)v).getHitTestResult();
			if(null == result)
				return;
			int type = result.getType();
			if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				imageUrl = result.getExtra();
				menu.setHeaderTitle("提示");
				menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(itemListener);
				menu.add(0, v.getId(), 1, "取消").setOnMenuItemClickListener(itemListener);
			}
		
		}
		
	}


	/**
	 * The page sends no requests of its own, so cancelling the dialog has nothing to stop.
	 */
	static class ProgressDialogCallback extends NetRequestManager {
		ProgressDialogCallback(HomePageSurpriseActivity activity) {
		}
	}

	/** Pages of the app's own site open inside the same WebView; other pages open outside it. */
	static class WebViewClientImpl extends WebViewClient {
		private final WeakReference<HomePageSurpriseActivity> ref;

		WebViewClientImpl(HomePageSurpriseActivity activity) {
			ref = new WeakReference<HomePageSurpriseActivity>(activity);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String host = Uri.parse(ApiConfig.BASE_URL).getHost();
			// Hosts are compared without case. A link on BASE_URL's host loads here; any other
			// host, or a link with no host, goes to an ACTION_VIEW intent for another app.
			if (host != null && host.equalsIgnoreCase(uri.getHost())) {
				view.loadUrl(url);
			} else {
				HomePageSurpriseActivity activity = ref.get();
				if (activity != null) {
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						// no app can open this link
					}
				}
			}
			// Returning true for every URL stops the WebView from navigating on its own, so
			// same-host pages load only through the explicit loadUrl above.
			return true;
		}
	}

	/** The progress bar follows the page load and hides when it is done. */
	static class WebChromeClientImpl extends WebChromeClient {
		private final WeakReference<HomePageSurpriseActivity> ref;

		WebChromeClientImpl(HomePageSurpriseActivity activity) {
			ref = new WeakReference<HomePageSurpriseActivity>(activity);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			HomePageSurpriseActivity activity = ref.get();
			if (activity == null || activity.index_progressBar == null) return;
			activity.index_progressBar.setProgress(newProgress);
			// At 100 the bar hides; any lower value, such as a new page starting at 10, shows it
			// again.
			activity.index_progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}

	/** "保存到手机" saves the pressed image; "取消" only closes the menu. */
	static class ContextMenuItemListener implements MenuItem.OnMenuItemClickListener {
		private final WeakReference<HomePageSurpriseActivity> ref;

		ContextMenuItemListener(HomePageSurpriseActivity activity) {
			ref = new WeakReference<HomePageSurpriseActivity>(activity);
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			HomePageSurpriseActivity activity = ref.get();
			// Order 0 is the save item; cancel, at order 1, falls through, and returning true for
			// both marks the click as handled.
			if (activity != null && item.getOrder() == 0) {
				activity.saveImage(activity.imageUrl);
			}
			return true;
		}
	}
}
