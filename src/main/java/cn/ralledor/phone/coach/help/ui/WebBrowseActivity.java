/*
 * Shows any web page whose title and address come in the "title" and "url" extras, in a WebView
 * built in code with script and DOM storage on and caching off. A progress dialog is shown when
 * loading starts. The chrome client updates the progress bar, and at 100 it hides the bar,
 * dismisses the dialog and runs a script that hides page header elements. A load error switches to
 * a bundled error page, certificate errors cancel the load, and onDestroy destroys the WebView and
 * empties its parent.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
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

public class WebBrowseActivity extends BaseTranslucentActivity {
	WebView wb_help_single;
	ProgressDialog progressDialog;
	ProgressBar index_progressBar;
	private String titleString="";
	String urlString = "";
	private LinearLayout ll_parent;
	
	@Override
	public void setListenerAction(View v) {

	}

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void onCreateFinish() {

		setContentView(R.layout.layout_help_single);

		Intent it = getIntent();

		titleString = it.getStringExtra("title");
		urlString = it.getStringExtra("url");
		setTitle(titleString, R.drawable.title_left, 0);

		// The callback passed here overrides nothing, so the dialog gets no extra behavior from
		// it.
		progressDialog = new ProgressDialog(this, new SimpleCallback(){
		});
		
		wb_help_single = new WebView(getApplicationContext());
		
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		ll_parent.addView(wb_help_single);
		// The cast holds because addView gave the WebView LinearLayout.LayoutParams from its
		// parent; -1 below is MATCH_PARENT for both sides.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wb_help_single.getLayoutParams();
		linearParams.width = -1;
		linearParams.height = -1;
		wb_help_single.setLayoutParams(linearParams);
		
		wb_help_single.requestFocus();

		wb_help_single.getSettings().setSupportZoom(true);

		wb_help_single.getSettings().setJavaScriptEnabled(true);

		wb_help_single.getSettings().setDomStorageEnabled(true);

		wb_help_single.getSettings().setDatabaseEnabled(true);

		// Database storage, enabled just above, is disabled again from KitKat on; only older
		// versions keep it, with an explicit path.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {

			String dir = "/data/data/" + wb_help_single.getContext().getPackageName()
					+ "/databases/";
			wb_help_single.getSettings().setDatabasePath(dir);
		}else{
			wb_help_single.getSettings().setDatabaseEnabled(false);
		}

		wb_help_single.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		wb_help_single.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);

		wb_help_single.getSettings().setDefaultZoom(
				WebSettings.ZoomDensity.FAR);

		wb_help_single.setWebViewClient(new WebViewClient() {
			// Shows the local error page when loading fails
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// urlString is updated before loading so the field names the page now shown.
				urlString = "file:///android_asset/loaderror.html";
				wb_help_single.loadUrl(urlString);
				// Exceptions from dismiss are caught and printed so the callback returns normally.
				try {
					progressDialog.dismiss(getResources().getString(R.string.progressdialog_content));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// cancel stops the load on any certificate error; no path here calls proceed.
				handler.cancel();
			}
		});

		wb_help_single.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100; the bar is set on each call and removed from the
				// layout with GONE once it reaches 100.
				index_progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					index_progressBar.setVisibility(View.GONE);
					try {
						progressDialog.dismiss(getResources().getString(R.string.progressdialog_content));
						// Hides the page's own header once it has loaded
						wb_help_single.loadUrl("javascript:$(\"#header\").hide();$(\".clearfixed\").hide()");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		wb_help_single.loadUrl(urlString);
		progressDialog.show(getResources().getString(R.string.progressdialog_content));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wb_help_single != null){
			wb_help_single.setVisibility(View.GONE);
			wb_help_single.removeAllViews();
			wb_help_single.destroy();
			wb_help_single=null;
		}
		if(ll_parent != null){
			ll_parent.removeAllViews();
		}
	}
}
