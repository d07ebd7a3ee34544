/*
 * Shows one help page in a WebView that is built in code and added to ll_parent. onCreateFinish
 * reads the "helptag" and "positon" extras, picks a title and URL (a fixed anchor of the help page
 * under ApiConfig.baseUrl, or an entry of CoachAppState.helpLinks), sets the header through
 * getHeadMethod, then loads the URL with a progress dialog showing. The WebChromeClient dismisses
 * that dialog at full progress and hides the page's header by script, while MyWebViewClient swaps
 * in a bundled error page on load errors. url_str, wb_help_single and progressDialog are shared
 * between onCreateFinish and these callbacks, and onDestroy tears the WebView down.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.callback.SimpleCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.io.File;

public class WebHelpActivity extends BaseTranslucentActivity{
	/**
	 * Target address; stays null when helpTag matches no case, and is overwritten with the asset
	 * error page in onReceivedError.
	 */
	String url_str;
	WebView wb_help_single;
	ProgressBar index_progressBar;
	ProgressDialog progressDialog;
	private LinearLayout ll_parent;
	
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_webhelp);
		
		Intent intent = getIntent();
		int helpTag = intent.getIntExtra("helptag", 0);
		int position = intent.getIntExtra("positon", 0);
		
		// Built with the application context and added in code, so the layout supplies only the
		// LinearLayout container.
		wb_help_single = new WebView(getApplicationContext());
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		
		ll_parent.addView(wb_help_single);
		
		// getLayoutParams returns the LinearLayout params created by addView, so this must run
		// after the addView call above.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		
		wb_help_single.setLayoutParams(lp);
		
		progressDialog = new ProgressDialog(WebHelpActivity.this, new SimpleCallback() {});
		
		wb_help_single.requestFocus();
		wb_help_single.getSettings().setSupportZoom(true);
		wb_help_single.getSettings().setJavaScriptEnabled(true);
		wb_help_single.getSettings().setDomStorageEnabled(true); 
		wb_help_single.getSettings().setDatabaseEnabled(true);
		
		
		// Only below KitKat is a database path under the app's data directory set; from KitKat on,
		// database storage is switched off again, overriding the setting above.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
			String dir = wb_help_single.getContext().getPackageName()+"/databases/";
			wb_help_single.getSettings().setDatabasePath("/data/data/"+dir);
		}else{
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}
		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb_help_single.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wb_help_single.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// A missing "helptag" extra gives 0, which matches no case, so url_str stays null and
		// neither loading nor the dialog happens. Only case 1 passes 1 to getHeadMethod, but 0 and
		// 1 set the same header.
		switch(helpTag) {
			case 1://常见问题
				String title1 = getString(R.string.txt_help_commenQ);
				url_str = ApiConfig.baseUrl+ "public/www/help.html#help_FAQ";
				getHeadMethod(title1, 1);
				break;
			case 2://如何售票
				String title2 = getString(R.string.txt_help_tikethow);
				url_str = ApiConfig.baseUrl+ "public/www/help.html#help_sellTicketToKnow";
				getHeadMethod(title2, 0);
				break;
			case 3://找票须知
				String title3 = getString(R.string.txt_help_findtikethow);
				url_str = ApiConfig.baseUrl+ "public/www/help.html#help_refindTicketToKnow";
				getHeadMethod(title3, 0);
				break;
			case 4://退改签
				String title4 = getString(R.string.button_txt_refcr);
				url_str = ApiConfig.baseUrl+ "public/www/help.html#help_CNS";
				getHeadMethod(title4, 0);
				break;
			case 5://取票须知
				String title5 = getString(R.string.txt_help_getTicketToKnow);
				url_str = ApiConfig.baseUrl+ "public/www/help.html#help_getTicketToKnow";
				getHeadMethod(title5, 0);
				break;
			case 6:
				// "positon" defaults to 0 and picks the entry in CoachAppState.helpLinks that
				// supplies both title and URL.
				String titleTrafficViolation = CoachAppState.helpLinks.get(position).getTitle();
				url_str = CoachAppState.helpLinks.get(position).getUrl();
				// A relative entry is a page name, e.g. "abc" becomes baseUrl +
				// "public/www/abc.html"; anything starting with "http", including "https", is used
				// as given.
				if(!url_str.startsWith("http")){
					url_str = ApiConfig.baseUrl + "public/www/"+url_str+".html";
				}
				getHeadMethod(titleTrafficViolation, 0);
				break;
			}
		if(!TextUtils.isEmpty(url_str)){
			wb_help_single.getSettings().setJavaScriptEnabled(true);
			// Passing the current time as the cutoff deletes every cache file last modified before
			// this moment.
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			wb_help_single.setWebViewClient(new MyWebViewClient()); 
			wb_help_single.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {
					System.out.println("进度---->" + newProgress);
					index_progressBar.setProgress(newProgress);
					// At 100 the bar is hidden, the dialog dismissed and a script run that hides
					// the element with id header; the script calls $, so it acts only on pages
					// that define it, and any exception is only logged.
					if (newProgress >= 100) {
						index_progressBar.setVisibility(View.GONE);
						try {
							progressDialog.dismiss(getResources().getString(R.string.prompt_pleasewait));
							wb_help_single.loadUrl("javascript:$(\"#header\").hide()");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			wb_help_single.loadUrl(url_str);
			// Shown right after loadUrl with the same message string that the dismiss calls pass.
			progressDialog.show(getResources().getString(R.string.prompt_pleasewait));
		}
	}

	//点击需要处理的操作
	@Override
	public void setListenerAction(View v) {
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// 在这里显示自定义错误页
			url_str = "file:///android_asset/loaderror.html";
			wb_help_single.loadUrl(url_str);
			try {
				progressDialog.dismiss(getResources().getString(R.string.prompt_pleasewait));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			// Returning true tells the WebView not to load the link itself, and nothing else loads
			// it, so taps on links in the page do not navigate.
			return true;
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is hidden, emptied and destroyed before the reference is cleared, and the
		// container is emptied afterwards.
		if(wb_help_single != null) {
			wb_help_single.setVisibility(View.GONE);
			
			wb_help_single.removeAllViews();
			wb_help_single.destroy();
			
			wb_help_single = null;
		}
		
		if(ll_parent!=null){
			ll_parent.removeAllViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once rather than going back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 
	 * 设置头部部分方法
	 * @param title 传入的标题
	 * @param img_right_tag 为 0 或 1 时设置标题和左侧图标
	 */
	private void getHeadMethod(String title, int img_right_tag){
		
		// Values other than 0 and 1 leave the header untouched.
		if(img_right_tag==1 || img_right_tag ==0){
			setTitle(title, R.drawable.head_left_selector, 0);
		}
	}

	// 递归删除修改时间早于指定时间的缓存文件，返回删除的数量
	private int clearCacheFolder(File dir, long numDays) {
	        // Recurses into each subdirectory first and then tries to delete the directory itself,
	        // which counts only if delete succeeds. numDays is compared as a millisecond timestamp
	        // against lastModified. If listFiles returns null, the exception is caught and the
	        // count so far is returned.
	        int deletedFiles = 0;
	        if (dir!= null && dir.isDirectory()) {
	            try {
	                for (File child:dir.listFiles()) {
	                    if (child.isDirectory()) {
	                        deletedFiles += clearCacheFolder(child, numDays);
	                    }
	                    if (child.lastModified() < numDays) {
	                        if (child.delete()) {
	                            deletedFiles++;
	                        }
	                    }
	                }
	            } catch(Exception e) {
	            	e.printStackTrace();
				}
	        }
	        return deletedFiles;
	    }
	
}
