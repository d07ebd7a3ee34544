/*
 * Shows the payment outcome as a web page. Status 1 from the extras selects the success page and
 * title; any other value selects the failure ones. The PayResultVo extra supplies order, scenic
 * spot, product, city, date and mobile values, which are appended as query parameters with fromto
 * and the token. The right title button opens TripOrderDetailActivity for the order, and the left
 * title button and system back both go home.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.trip.bean.PayResultVo;

public class TripPayResultActivity extends BaseWebBrowseActivity {

	private int paystatus = 0; // 1：已支付
	private String paysuccess = AppConfig.BASE_URL + "/public/www/trip/order/trip-paysuccess4.html";
	private String payfail = AppConfig.BASE_URL + "/public/www/trip/order/trip-payfail4.html";

	private PayResultVo resultVo;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		super.onCreateFinish(savedInstanceState);
		setTitle("支付结果", R.drawable.back, 0);
		// With no extras the bundle is null and the exception is caught, leaving paystatus at 0 so
		// the failure page loads.
		try {
			Bundle bundle = getIntent().getExtras();
			paystatus = bundle.getInt("status");
			resultVo = (PayResultVo)bundle.getSerializable("resultvo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String urlString = paysuccess;
		if(paystatus==1){
			urlString = paysuccess;
			setTitle("支付成功");
		}else{
			urlString = payfail;
			setTitle("支付失败");
		}
		loadUrlWithParams(urlString);
	}

	@Override
	protected void loadUrlWithParams(String url) {
		// An empty PayResultVo stands in when none was passed, so its default field values end up
		// in the URL.
		if(resultVo==null){
			resultVo = new PayResultVo();
		}
		String reurl = url
				+ "?fromto=android" + "&orderno=" + resultVo.orderCode
				+ "&scenicId=" + resultVo.lvScenicId
				+ "&lvProductId=" + resultVo.lvProductId 
				+ "&distCity=" + resultVo.goodsDistCity
				+ "&selectdate=" + resultVo.departdate 
				+ "&mobile=" + resultVo.mobile
				+ "&token=" + TokenUtil.getToken();
		if (mWebView != null) {
			mWebView.loadUrl(reurl);
		}
	}

	@Override
	protected void titleRightonClick(TextView view) {
		Intent intent = new Intent(this, TripOrderDetailActivity.class);
		// This uses the resultVo field, which loadUrlWithParams has already made non-null.
		intent.putExtra("orderno", resultVo.orderCode);
		startActivity(intent);
	}

	@Override
	protected void titleLeftonClick(TextView view) {
		goHome();
	}

	@Override
	public void onBackPressed() {
		goHome();
	}
}
