/*
 * Loads the promotion center page in the WebView with app query parameters added, and changes how
 * back works depending on which page is showing.
 */
package cn.ralledor.phone.user.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.config.ApiEndpoints;

public class PromotionCenterActivity extends BaseWebBrowseActivity {

	//运营推广中心
	private String urlString = ApiEndpoints.baseUrl+"/public/www/promotion/promotion-promotecenter.html";


	@Override
	protected boolean interceptBack() {
		// nullToEmpty keeps the contains checks below from failing when no page has loaded yet.
		String currentUrl = StringUtils.nullToEmpty(mWebView.getUrl());
		// On the close-account page, back closes the whole screen instead of going back in
		// history.
		if(currentUrl.contains("promotion-closeaccount")){
			finish();
			return true;
		}else if(currentUrl.contains("promotecenter")){
			//将webView 中历史清空
			mWebView.clearHistory();
		}
		// Returning false leaves the back press to the base class.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		loadPromotionUrl(urlString);
		setTitleGradient(GradientDrawable.Orientation.LEFT_RIGHT, "#ffa25e", "#ff9d55", "#fe9141");
	}

	protected void  loadPromotionUrl(String urlString){
		StringBuilder sb = new StringBuilder();
		sb.append(urlString);
		// Example: a URL with no "?" and no fromto or token becomes
		// "...html?fromto=android&isInvitation=0&isapp=1&token=..." with the client info added.
		if(!urlString.contains("?")){
			sb.append("?");
		}
		if(!urlString.contains("fromto")){
			sb.append("fromto=").append("android");
		}
		sb.append("&").append("isInvitation=").append("0");
		sb.append("&").append("isapp=").append("1");
		if(!urlString.contains("token")){
			sb.append("&").append("token=").append(RequestParams.buildClientInfo());
		}

		String finalUrl = sb.toString();
		if(mWebView!=null)
		    mWebView.loadUrl(finalUrl);
	}

}
