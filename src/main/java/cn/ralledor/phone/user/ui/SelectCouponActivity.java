/*
 * Shows a web page listing the user's usable coupons and returns the chosen one to the calling
 * screen. Without a client token or a VIP user, it opens the login screen and finishes instead.
 * Intent extras choose the page (the bus page when business is "bus") and fill its query string.
 * The page reports the choice through the selectCoupon JavaScript bridge, which puts the parsed
 * coupon in a RESULT_OK result and closes the screen. The right title button opens the coupon
 * rules page.
 */
package cn.ralledor.phone.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.tool.JsCallWindowTool;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.config.ApiEndpoints;

import session.SessionStore;

public class SelectCouponActivity extends BaseWebBrowseActivity {

	private VipUser vipUser;
	private String urlString = ApiEndpoints.baseUrl+"/public/www/selectcoupon6.html";//优惠券选择页
	private String urlString_bus = ApiEndpoints.baseUrl+"/public/www/selectcoupon7.html";//汽车票用的优惠券选择页
	private String urlNoteString = ApiEndpoints.baseUrl+"/public/www/coach/ticket/coach-couponnote4.html";//优惠券说明页

	private String business;//汽车票传“bus”
	private String category;//线路分类
	private String amount;//被抵扣金额
	private String couponid;

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		initCouponWebView();
	}

	private void initCouponWebView() {
		// Each failed check finishes and returns early, so the WebView is never set up or loaded
		// without a logged-in user.
		if (!SessionStore.getInstance().hasClientToken()) {
			startActivityByClass(UserLoginAcitivty.class);
			finish();
			return;
		}

		vipUser = SessionStore.getInstance().getVipUser();
		if (vipUser == null) {
			startActivityByClass(UserLoginAcitivty.class);
			finish();
			return;
		}

		if (getIntent() != null) {
			business = StringUtils.nullToEmpty(getIntent().getStringExtra("business"));
			category = StringUtils.nullToEmpty(getIntent().getStringExtra("category"));
			amount = StringUtils.nullToEmpty(getIntent().getStringExtra("amount"));
			couponid = StringUtils.nullToEmpty(getIntent().getStringExtra("couponid"));
		}

		setTitleBarContent("可用优惠券", "", getString(R.string.right_coup_explain), R.drawable.back_btn, 0);
		// The bus page replaces the default one only for the exact value "bus".
		if ("bus".equals(business)) {
			this.urlString = urlString_bus;
		}

		// Registers the bridge under JsCallNativeTag, the name the page must use to call
		// selectCoupon.
		mWebView.addJavascriptInterface(new MyJsCall(SelectCouponActivity.this, mWebView, mProgressDialog), JsCallWindowTool.JsCallNativeTag);
		loadCouponUrl(urlString);
	}

	protected void loadCouponUrl(String urlString) {
		StringBuilder sb = new StringBuilder();
		sb.append(urlString).append("?")
						.append("fromto=").append("android")
						.append("&").append("devicetoken=").append(MyApplication.getInstance().getMobileDeviceId())
						.append("&").append("business=").append(business)
						.append("&").append("couponid=").append(couponid)
						.append("&").append("category=");
		try {
			// Encoded twice: a space becomes "+" after the first pass and "%2B" after the second,
			// so the value still arrives percent-encoded after one decoding step.
			category = URLEncoder.encode(category,"utf-8");
			category = URLEncoder.encode(category,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append(category)
						.append("&").append("amount=").append(amount)
						.append("&").append("token=").append(RequestParams.buildClientInfo());

		String finalUrl = sb.toString();
		
		if(mWebView!=null)
			mWebView.loadUrl(finalUrl);
	}

	public class MyJsCall extends JsCallWindowTool {
		public MyJsCall(Context mActivity, WebView webView, ProgressDialog mProgressDialog) {
			super(mActivity, webView, mProgressDialog);
		}

		@JavascriptInterface
		public void selectCoupon(String result){
			UserCouponInfo coupon = null;
			UserCouponInfo.SaleConfig mSaleConfig = null;
			// An empty result leaves both extras null, so the caller still gets RESULT_OK but with
			// no coupon.
			if(StringUtils.isNotEmpty(result)){
				coupon = JsonUtils.fromJson(result, UserCouponInfo.class);
				// The same JSON string is parsed twice, once into the coupon and once into its
				// sale config.
				mSaleConfig = JsonUtils.fromJson(result, UserCouponInfo.SaleConfig.class);
			}
			Intent intent = new Intent();
			intent.putExtra("coupon", coupon);
			intent.putExtra("mSaleConfig", mSaleConfig );
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onRightButtonClick(TextView v) {
		//优惠券规则
		Intent intent = new Intent(SelectCouponActivity.this, WebBrowseActivity.class);
		// Opens the rules page in the generic web screen, with its title and URL passed as extras.
		intent.putExtra("title", "优惠券说明");
		intent.putExtra("url", urlNoteString);
		startActivity(intent);
	}
}
