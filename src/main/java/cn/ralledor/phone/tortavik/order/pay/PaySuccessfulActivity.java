/*
 * Loads the pay-success web page into the inherited webView, with the order number, arrival city
 * and current token appended as query parameters. initView must read the intent extras before
 * calling loadPayPage, since the URL is built from those fields. The extra title button opens
 * UseCarOrderDetailActivity for this order, and the right button and back both call goBack.
 */
package cn.ralledor.phone.tortavik.order.pay;

import android.content.Intent;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.TokenHelper;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;

/********************************************************
 *
 * 支付成功
 *******************************************************/
public class PaySuccessfulActivity extends BaseWebBrowseActivity {
	private String reachcityname;
	private String orderno;
	private String urlString = ApiConfig.serverUrl+"/public/www/tortavik/order/paysuccess.html";

	@Override
	public void initView() {
		super.initView();
		initTitleWithText("支付结果", "", "详情", R.drawable.back_bt, 0);
		Intent intent = getIntent();
		orderno = intent.getStringExtra("orderno");
		reachcityname = intent.getStringExtra("reachcityname");
		loadPayPage(urlString);
	}

	@Override
	protected void loadPayPage(final String url) {
		// A missing extra is concatenated as the text null. If webView is still null, nothing
		// loads.
		String u = url + "?fromto=android&orderno=" + orderno + "&reachcityname=" + reachcityname+"&token="+ TokenHelper.getToken();
		if (webView != null)
			webView.loadUrl(u);
	}

	@Override
	protected void onRightClick(TextView v) {
		goBack();
	}

	@Override
	protected void onExtraClick(TextView v) {
		Intent intent = new Intent(this,UseCarOrderDetailActivity.class);
		intent.putExtra("orderno", orderno);
		intent.putExtra("tag", "PaySuccessfulActivity");
		startActivity(intent);
	}

	@Override
	protected void onBackPressedAction() {
		goBack();
	}
	
}
