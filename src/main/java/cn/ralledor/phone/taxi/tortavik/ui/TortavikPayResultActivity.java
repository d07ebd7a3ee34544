/*
 * Shows the repeated-payment web page for an order, using the order number, TortavikPayResult and
 * origin passed by TortaVikWaitPayActivity. initData2 calls loadFromIntent, which reads those
 * extras before loadPayUrl builds the query string, so the extras are in place when the URL is
 * assembled.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.TortavikPayResult;

import app.config.ApiEndpoints;

public class TortavikPayResultActivity extends BaseWebBrowseActivity {

	 private String urlString = ApiEndpoints.siteUrl+"public/www/netcar/pay-repeat.html";
	
	 private String titleString="重复支付";
	 
	 private String orderno = null;
	
	 private TortavikPayResult payResult = null;
	 
	 protected String classFrom;

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		loadFromIntent();
	}
	
	
	private void loadFromIntent()
	{
		orderno = getIntent().getStringExtra("orderno");
		payResult = (TortavikPayResult)getIntent().getSerializableExtra("payResult");
		classFrom = getIntent().getStringExtra("classFrom");
		setTitleBarDrawables(titleString,R.drawable.back, 0);
		loadPayUrl(urlString);
	}


	/**
	 * 加载支付页面
	 * @param url
	 */
    protected void loadPayUrl(String url)
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append(url);
    	sb.append("?");
		sb.append("fromto=");
		sb.append("android");

		//订单号
		sb.append("&");
		sb.append("orderno=");
		sb.append(StringUtils.nullToEmpty(orderno));

		// Result fields are added only when a payResult extra exists; infotext and message are
		// encoded, while payfrom and userpay are appended as they are.
		if(payResult != null)
		{
			//订单文本
			sb.append("&");
			sb.append("infotext=");
			sb.append(StringUtils.encode(payResult.infoText));
			
			//支付方式
			sb.append("&");
			sb.append("payfrom=");
			sb.append(payResult.payfrom);
			
			//提示信息
			sb.append("&");
			sb.append("message=");
			sb.append(StringUtils.encode(payResult.message));
			
			//支付金额
			sb.append("&");
			sb.append("userpay=");
			sb.append(payResult.userpay);
		}
		
		//用于传递公共参数
		sb.append("&");
		sb.append("token=");
		// Encoded client info is always appended as the token parameter.
		sb.append(StringUtils.encode(RequestParams.buildClientInfo()));

		// Nothing loads while the web view is null.
		if(mWebView != null)
		{
			mWebView.loadUrl(sb.toString());
		}
    	
    }
    
    @Override
	protected void onRightButtonClick(TextView button) {
	}
	
	@Override
	protected void handleBackAction() {
		// When the user came from order filling, back opens the main activity before this page
		// closes.
		if("orderFill".equals(classFrom)){
            startMainActivity();
		}
		finish();
		super.handleBackAction();
	}
	

}
