/*
 * Shows an order's detail page in the web view at BASE_URL plus a fixed path. The order number,
 * the frompaylist flag and the session token are added as query parameters. The title back button
 * goes to the home screen when frompaylist is 1 and otherwise just closes this screen.
 */
package cn.ralledor.phone.trip.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.AppConfig;

public class TripOrderDetailActivity extends BaseWebBrowseActivity{

	private String orderno;
	private int frompaylist;
	private String urlString = AppConfig.BASE_URL + "/public/www/trip/order/trip-orderdetail4.html";
	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		super.onCreateFinish(savedInstanceState);
		setTitle("订单详情", R.drawable.back, 0);
		orderno = getIntent().getStringExtra("orderno");
		// A missing extra gives 0, so the back button simply finishes.
		frompaylist = getIntent().getIntExtra("frompaylist", 0);		
		loadUrlWithParams(urlString);
	}

	@Override
	protected void loadUrlWithParams(String url) {	
		// Values are appended as they are, so a missing orderno shows up as the text "null".
		String reurl = url+"?fromto=android"+"&orderno="+orderno+"&frompaylist="+frompaylist+"&token="+TokenUtil.getToken();
		if(mWebView!=null){
			mWebView.loadUrl(reurl);
		}
	}
	
	@Override
	protected void titleLeftonClick(TextView view) {
		if(frompaylist==1){
			goHome();
		}else{
			finish();
		}
	}
}
