/*
 * Shows one order's detail page in the base web view, passing the order number, the frompaylist
 * value and the session token in the query. The title bar's back button calls exitPayFlow when
 * frompaylist is 1 and otherwise just closes.
 */
package cn.ralledor.phone.around.order.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 订单详情
 * 
 */
public class AroundOrderDetailActivity extends BaseWebBrowseActivity {
	
	/**
	 * 订单号
	 */
	private String orderno;
	
	/**
	 * When 1, back calls exitPayFlow instead of finish; it defaults to 0 when the extra is
	 * missing.
	 */
	private int frompaylist;
	
	private String urlString=ApiConfig.BASE_URL
			+ "/public/www/travelaround/order/travelaround-orderdetail4.html";

	public void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setupTitle("订单详情", R.drawable.back, 0);
		orderno=getIntent().getStringExtra("orderno");
		frompaylist=getIntent().getIntExtra("frompaylist", 0);
		loadPage(urlString);
	}

	protected void loadPage(String url) {
		// E.g. orderno "A1" with frompaylist 0 gives
		// ...html?fromto=android&orderno=A1&frompaylist=0&token= followed by the session token.
		url=url+"?fromto=android&orderno="+orderno+"&frompaylist="+frompaylist+"&token="+UserSession.getToken();
		if (mWebView != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	protected void onTitleLeftClick(TextView v) {
		if(frompaylist==1){
			exitPayFlow();
		}else{
			finish();
		}
	}
}
