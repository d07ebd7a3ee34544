/*
 * Shows a calendar page bundled in the app assets inside a WebView built in code, and returns the
 * date and price the page reports to the calling screen. onCreateFinish reads the month and costs
 * extras and sets up the WebView with script access, exposing the activity as "jscallwindow". It
 * then loads the page and shows a progress dialog. The page calls selectedData, which sets
 * RESULT_OK and finishes, and onDestroy destroys the WebView and empties its parent.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;

public class AroundCalendarActivity extends BaseActivity {
	WebView wb_help_single;
	ProgressDialog progressDialog;
	ProgressBar index_progressBar;
	String urlString = "file:///android_asset/tourcalender.html?fromto=android";
	String month;
	String costs;
	private LinearLayout ll_parent;

	@Override
	public void setListenerAction(View v) {

	}

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void onCreateFinish() {
		setDefaultTitle();
		setContentView(R.layout.layout_help_single);
		setTitle("选择日期", R.drawable.title_left, 0);

		Intent it = getIntent();

		month = it.getStringExtra("month");
		costs = it.getStringExtra("costs");

		progressDialog = new ProgressDialog(this,
				new ProgressDialogListener(this));

		// The WebView is built on the application context and added by hand so it can be torn down cleanly
		wb_help_single = new WebView(getApplicationContext());

		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		ll_parent.addView(wb_help_single);
		// The cast works because addView gave the child default LinearLayout.LayoutParams from its
		// LinearLayout parent; before addView this would be null.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wb_help_single
				.getLayoutParams();
		// -1 is MATCH_PARENT, so the WebView fills the parent in both directions.
		linearParams.width = -1;
		linearParams.height = -1;
		wb_help_single.setLayoutParams(linearParams);

		wb_help_single.requestFocus();

		wb_help_single.getSettings().setSupportZoom(true);

		wb_help_single.getSettings().setJavaScriptEnabled(true);

		wb_help_single.getSettings().setDomStorageEnabled(true);

		wb_help_single.getSettings().setDatabaseEnabled(true);

		// Database storage was switched on just above; from KitKat the else branch turns it back
		// off, so the order of these calls decides the final state.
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

		// The whole activity is exposed, but on API 17 and later only methods marked
		// @JavascriptInterface, here selectedData, can be called from the page.
		wb_help_single.addJavascriptInterface(this, "jscallwindow");

		wb_help_single.setWebViewClient(new AroundWebViewClient(this));

		wb_help_single.setWebChromeClient(new AroundWebChromeClient(this));

		wb_help_single.loadUrl(urlString);

		progressDialog.show("");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wb_help_single != null) {
			wb_help_single.setVisibility(View.GONE);
			wb_help_single.removeAllViews();
			wb_help_single.destroy();
			wb_help_single = null;
		}

		if (ll_parent != null) {
			ll_parent.removeAllViews();
		}
	}

	// Called from the calendar page with the picked date and its price
	@JavascriptInterface
	public void selectedData(String date, String price) {
		// Date and price go back as strings, exactly as the page passed them; the caller reads the
		// "date" and "price" extras after RESULT_OK.
		Intent picIntent = new Intent();
		picIntent.putExtra("date", date);
		picIntent.putExtra("price", price);

		setResult(RESULT_OK, picIntent);
		finish();
	}
}
