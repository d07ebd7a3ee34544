/*
 * Shows the details of one coach order in a web page. On start it reads the order number, contact
 * phone, offline flag and client state from the launching intent. It picks one of two page
 * templates by the offline flag and loads that page with those values added as query parameters,
 * plus a client token. Each time the activity resumes, it runs the page tasks registered under a
 * fixed key.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import app.config.ApiEndpoints;

public class CoachOrderDetailActivity extends BaseWebBrowseActivity {
	private String contactphone = null;
	private String orderno = null;
	private String detailString_v6 = ApiEndpoints.baseUrl + "/public/www/coach/order/coach-orderdetail6.html";
	private String detailString_v4 = ApiEndpoints.baseUrl + "/public/www/coach/order/coach-orderdetail4.html";
	private String urlString;

	private String isunderlineorder;

	private String clientorderstate;

	private void readIntentParams() {
		Intent localIntent = this.getIntent();
		// Each extra passes through StringUtils.nullToEmpty before it is stored and later appended
		// to the page address.
		contactphone = StringUtils.nullToEmpty(localIntent.getStringExtra("contactphone"));
		orderno = StringUtils.nullToEmpty(localIntent.getStringExtra("orderno"));
		isunderlineorder = StringUtils.nullToEmpty(localIntent.getStringExtra("isunderlineorder"));
		clientorderstate = StringUtils.nullToEmpty(localIntent.getStringExtra("clientorderstate"));
		// Only the exact text "2" selects the v4 template; any other value, including an absent
		// flag, gives the v6 one.
		if("2".equals(isunderlineorder)){//线下单
			urlString = detailString_v4;
		}else{
			urlString = detailString_v6;
		}

		setTitleBarDrawables(getString(R.string.coach_noline_title_order_detail),
				R.drawable.v5_0_1_common_btn_back_selector, 0);
	}

	@Override
	public void handleBackAction() {
		this.finish();
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			LogUtils.logDebug("SchemeLauncherActivity", uri.toString());
		}
		// readIntentParams must run first because it sets urlString; with urlString still null,
		// url.contains in loadDetailPage would throw.
		readIntentParams();
		loadDetailPage(urlString);
	}

	@Override
	protected void onPageLoadStart() {
		super.onPageLoadStart();
	}

	@Override
	protected void runAjaxJsIfEnabled() {
		super.runAjaxJsIfEnabled();
	}

	protected void loadDetailPage(String url) {
		if(base_btn_right != null){
			base_btn_right.setVisibility(View.GONE);
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(url);
		// Adds "?" only when the address has none and the default fromto=android only when no
		// fromto is present, then always joins the rest with "&". An address ending
		// coach-orderdetail6.html therefore becomes
		// ...coach-orderdetail6.html?fromto=android&orderno=...
		if (!url.contains("?")) {
			stringBuilder.append("?");
		}
		if (!url.contains("fromto")) {
			stringBuilder.append("fromto=");
			stringBuilder.append("android");
		}
		stringBuilder.append("&");
		stringBuilder.append("orderno=");
		stringBuilder.append(orderno);
		stringBuilder.append("&");
		stringBuilder.append("isunderlineorder=");
		stringBuilder.append(isunderlineorder);
		stringBuilder.append("&");
		stringBuilder.append("passengerphone=");
		stringBuilder.append(contactphone);
		stringBuilder.append("&");
		stringBuilder.append("clientorderstate=");
		stringBuilder.append(clientorderstate);
		stringBuilder.append("&");
		stringBuilder.append("token=");
		stringBuilder.append(RequestParams.buildClientInfo());

		String detailUrl = stringBuilder.toString();
		if(mWebView != null ){
			mWebView.loadUrl(detailUrl);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so returning to the screen repeats the
		// bus-orderdetail page tasks.
		executePageTasksByKey("bus-orderdetail");
	}
}
