/*
 * Shows a successful payment as a web page. initData2 reads the order number, the start and
 * destination city names and the receiving time from the starting intent. It then loads a page URL
 * built from them plus a client token. Going back from the page or the title bar returns to the
 * main screen. The title bar's right action opens the order detail screen for the same order.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import app.config.ApiEndpoints;

public class PaySuccessfulActivity extends BaseWebBrowseActivity {

	private String orderno,reachcityname,startcityname,receivingtimeval;
	private String urlString = ApiEndpoints.baseUrl + "/public/www/tortavik/order/paysuccess4.html";

	@Override
	protected void onPageBack() {
		startMainActivity();
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setTitleBarContent("支付结果", "", "详情", R.drawable.ic_back_black, 0);
		Intent intent = getIntent();
		orderno=intent.getStringExtra("orderno");
		reachcityname=intent.getStringExtra("reachcityname");
		startcityname=intent.getStringExtra("startcityname");
		receivingtimeval=intent.getStringExtra("receivingtimeval");
		loadPaySuccessPage(urlString);
	}
	/**
	 * Values are concatenated into the query string as they are, so a missing extra appears as the
	 * text "null". Nothing is loaded if the web view does not exist yet.
	 */
	protected void loadPaySuccessPage(String url) {
        url = url + "?fromto=android"+"&orderno="+orderno+"&reachcityname="+reachcityname
        		+"&startcityname="+startcityname+"&receivingtimeval="+receivingtimeval
        		+"&token=" + RequestParams.buildClientInfo();
        if (mWebView != null)
            mWebView.loadUrl(url);
    }

	@Override
	protected void onHandleBackAction(TextView view) {
		startMainActivity();
	}
	@Override
	protected void onHandleOKAction(TextView view) {
		Intent intent=new Intent(PaySuccessfulActivity.this,UseCarOrderDetailActivity.class);
		intent.putExtra("orderno", orderno);
		// The tag tells the detail screen which screen opened it.
		intent.putExtra("tag", "PaySuccessfulActivity");
		startActivity(intent);
	}

}
