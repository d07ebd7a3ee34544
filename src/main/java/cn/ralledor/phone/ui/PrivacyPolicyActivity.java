/*
 * Web page that shows the privacy alert page on a transparent WebView with no title bar;
 * showErrorView and onLeftButtonClick only defer to the base class.
 */
package cn.ralledor.phone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

/**
 * 添加协议说明页
 */
public class PrivacyPolicyActivity extends BaseWebBrowseActivity {

	 /**
	  * Built once when the activity is created, so the client-info token comes from that moment
	  * and is appended to the URL unencoded.
	  */
	 private String urlString =ApiEndpoints.baseUrl +"/public/www/privacy4/privacy-alert.html?fromto=android&token="+ RequestParams.buildClientInfo();

     private String tankLink;
	

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setBackgroundRes(2131100214);
		setFitsSystem(false);
		setTitle(null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
		loadUrl(urlString);
	}
	
	@Override
	protected void showErrorView() {
		super.showErrorView();
	}
	
	 /**
	  * Does nothing if the base class has not created mWebView yet.
	  */
	 protected void loadUrl(String url) {
    	if (mWebView != null) {
    		mWebView.loadUrl(url);
		}
    }

	@Override
	protected void onLeftButtonClick(TextView view) {
		super.onLeftButtonClick(view);
	}
	

	
}
