/*
 * Shows an order detail web page from the "url" extra, adding the same fromto and token parameters
 * as the calendar page. The "from" extra decides back navigation: "payList" makes both the title
 * back button and the system back key call backToHome. Any other value keeps the base behavior.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class TrainWebOrderDetailActivity extends BaseWebBrowseActivity {

	/**网页标题*/
	private String title = "";
	/**网页链接*/
	private String url = "";


	private String from = "";
	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		readIntentExtras();
		loadWebUrl(url);
	}

	private void readIntentExtras(){
		Intent intent = getIntent();
		title = StringUtils.nullToEmpty(intent.getStringExtra("title"));
		url = StringUtils.nullToEmpty(intent.getStringExtra("url"));
		from = StringUtils.nullToEmpty(intent.getStringExtra("from"));
	}

	@Override
	protected void loadWebUrl(String url) {
		// '?' is added when absent, then fromto=android and the token unless already named; e.g.
		// "…?orderno=5" becomes "…?orderno=5&fromto=android&token=" plus the token.
		StringBuffer wapUrl = new StringBuffer();
		wapUrl.append(url);

		if (!url.contains("?"))
			wapUrl.append("?");

		if (!url.contains("fromto")) {
			wapUrl.append("&");
			wapUrl.append("fromto=");
			wapUrl.append("android");
		}

		// url中没有token时加入token字段
		if (!url.contains("token")) {
			wapUrl.append("&");
			wapUrl.append("token=");
			wapUrl.append(UserSession.getToken());
		}

		String urlAsString = wapUrl.toString();
		if (mWebView != null) {
			mWebView.loadUrl(urlAsString);
		}
	}

	@Override
	protected void onBackTitleClick(TextView tv) {
		// After readIntentExtras, from is never null, so any value other than "payList", including
		// an empty one, falls through to the default.
		if("payList".equals(from))
			backToHome();
		else
			super.onBackTitleClick(tv);
	}

	@Override
	public void onBackPressed() {
		if("payList".equals(from))
			backToHome();
		else
			super.onBackPressed();
	}
}
