/*
 * Shows the result of a tour-order payment as a web page. It reads the serialized PayResultVo and
 * an int status from the launching intent, and picks the success page only when status is 1. It
 * then appends the order fields and the session token to that page's URL as query parameters. Both
 * the title-bar back button and the system back key go through the inherited goBack().
 */
package cn.ralledor.phone.around.order.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.around.order.bean.PayResultVo;
import cn.ralledor.phone.config.ApiConfig;

public class AroundPayResultActivity extends BaseWebBrowseActivity {
	private PayResultVo resultVo;
	private int paystatus = 0;
	private String paysuccess = ApiConfig.baseUrl + "/public/www/travelaround/order/travelaround-paysuccess4.html";
	private String payfail = ApiConfig.baseUrl + "/public/www/travelaround/order/travelaround-payfail4.html";

	@Override
	public void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		initTitleBar("支付结果",R.drawable.back, 0);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras. A missing "resultvo" entry leaves resultVo null,
		// and loadPayUrl then replaces it with an empty PayResultVo.
		resultVo = (PayResultVo) extras.getSerializable("resultvo");
		paystatus = extras.getInt("status");
		String url = "";
		if(paystatus==1) {
			url = paysuccess;
			setTitle("支付成功");
		} else {
			url = payfail;
			setTitle("支付失败");
		}
		loadPayUrl(url);
	}

	@Override
	protected void loadPayUrl(String url) {
		if (null == resultVo) {
			resultVo = new PayResultVo();
		}
		StringBuilder paramUrl = new StringBuilder();
		paramUrl.append(url);
		// A base URL without a query string gets "?" and then "fromto=android". For example,
		// ".../travelaround-paysuccess4.html" becomes
		// ".../travelaround-paysuccess4.html?fromto=android&orderno=...&token=...".
		if (!url.contains("?")) {
			paramUrl.append("?");
		}
		if (!url.contains("fromto")) {
			paramUrl.append("fromto=").append("android");
		}
		paramUrl.append("&");
		paramUrl.append("orderno=").append(resultVo.orderCode);
		paramUrl.append("&");
		paramUrl.append("goodsId=").append(resultVo.goodsId);
		paramUrl.append("&");
		paramUrl.append("mobile=").append(resultVo.mobile);
		paramUrl.append("&");
		paramUrl.append("src_city=").append(resultVo.src_city);
		paramUrl.append("&");
		paramUrl.append("dist_city=").append(resultVo.dist_city);
		paramUrl.append("&");
		paramUrl.append("token=").append(UserSession.getToken());
		// The page is loaded only when the inherited mWebView exists at this point. Otherwise the
		// built URL is discarded.
		if (mWebView != null) {
			mWebView.loadUrl(paramUrl.toString());
		}
	}

	@Override
	protected void onBackClick(TextView backBtn) {
		goBack();
	}
	
	@Override
	public void onBackPressed() {
		goBack();
	}
	
}
