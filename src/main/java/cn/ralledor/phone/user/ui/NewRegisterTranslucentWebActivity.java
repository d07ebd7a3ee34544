/*
 * Web page for new-user registration shown under a transparent title bar. It passes the lottery
 * flag, parameter code, user id and session token to the page in its query string, and on closing
 * returns result code 100 with its launching intent.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

 /**
 * @Description:  新人注册
 */
 
public class NewRegisterTranslucentWebActivity extends BaseWebBrowseActivity{

	private final String urlString= ApiConfig.WEB_BASE_URL +"public/www/active/newregister2017/new_register.html";
	private String islottery;
	private String paracode;
	private String userid;

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Extras must be read before loading, since loadWebUrl builds the query from them; a
		// missing one is concatenated as the text "null".
		readIntentExtras();
		setTitleBarColor(R.color.alltransparent);
		setTitle(null);
		// ARGB zero is fully transparent, so the page shows over whatever lies behind the web
		// view.
		mWebView.setBackgroundColor(0x00000000);
		loadWebUrl(urlString);
	}

	private void readIntentExtras(){
		Intent intent = getIntent();
		if (intent == null) {
			intent = new Intent();
		}
		islottery=intent.getStringExtra("islottery");
		paracode=intent.getStringExtra("paracode");
		userid=intent.getStringExtra("userid");
	}

	@Override
	protected void loadWebUrl(String url) {
		String newUrl = url + "?fromto=android&islottery="+islottery+"&paracode="+paracode+"&suserid="+userid+"&token="+ UserSession.getToken();
		if (null != mWebView) {
			mWebView.loadUrl(newUrl);
		}
	}

	@Override
	public void finish() {
		setResult(100, getIntent());
		super.finish();
	}

}
