/*
 * Loads a web page from the "url" extra in the base web view, adding a platform marker and the
 * session token to its query string. A missing extra becomes an empty string before loading. A
 * result from a page it launched is passed back to its own caller.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class TrainWebCalendarlActivity extends BaseWebBrowseActivity {

	/**网页链接*/
	private String url = "";

	@SuppressLint({ "SdCardPath", "SetJavaScriptEnabled" })
	@Override
	public void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		readUrlExtra();
		loadWebUrl(url);
	}

	private void readUrlExtra(){
		Intent intent = getIntent();
		url = StringUtils.nullToEmpty(intent.getStringExtra("url"));
	}

	@Override
	protected void loadWebUrl(String url) {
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
		// Nothing is loaded if the base class has no web view.
		if (mWebView != null) {
			mWebView.loadUrl(urlAsString);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 501 is forwarded, as result 12 with the "TicketGrabbing"
		// extra. Any other result leaves this page open.
		if (501==requestCode&&RESULT_OK==resultCode){
			// The incoming Intent is reused as the result, so the caller also gets back its own
			// extras, such as "url".
			Intent intent = getIntent();
			intent.putExtra("TicketGrabbing",data.getStringExtra("setjsdata"));
			setResult(12, intent);
			finish();
		}
	}
}
