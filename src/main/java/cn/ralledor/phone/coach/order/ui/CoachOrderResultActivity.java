/*
 * Shows the outcome page after a coach order is paid or a booking is made. It reads the result
 * objects and raw JSON from the launching intent and picks one of five page addresses from the
 * booking flag and the result status. It loads that page with the order number and a client token.
 * When page scripts run, the JSON is passed to the page's acceptData function, except on the
 * booking success page.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.CoachBookOrderPayResult;
import cn.ralledor.phone.coach.order.bean.CoachResult;
import cn.ralledor.phone.ui.MainActivity;
import app.config.ApiEndpoints;

public class CoachOrderResultActivity extends BaseWebBrowseActivity {
	public static final String coachorder_suc = ApiEndpoints.baseUrl
			+ "/public/www/coach/order/coach-paysuc4.html";
	public static final String coachorder_fail = ApiEndpoints.baseUrl
			+ "/public/www/coach/order/coach-payfail4.html";
	public static final String coach_noresult = ApiEndpoints.baseUrl
			+ "/public/www/coach/order/coach-noresult.html";
	public static final String book_coachorder_fail = ApiEndpoints.baseUrl
			+ "/public/www/coach/order/coach-reserve-fail4.html";
	public static final String book_coachorder_suc = ApiEndpoints.baseUrl
			+ "/public/www/coach/order/coach-reserve-suc4.html";
	private String orderno;
	private String from;
	private String payResultJson;
	private String isbook;
	private CoachResult coachOrderResult;
	private String urlString = coachorder_fail;
	private CoachBookOrderPayResult coachOrderResult_book;

	private void initResultData() {
		Intent localIntent = this.getIntent();

		from = localIntent.getStringExtra("from");
		payResultJson = localIntent.getStringExtra("payResultJson");
		coachOrderResult = (CoachResult) localIntent
				.getSerializableExtra("coachorderresult");
		coachOrderResult_book = (CoachBookOrderPayResult) localIntent
				.getSerializableExtra("coachorderresult_book");
		isbook = localIntent.getStringExtra("isbook");
		if ("1".equals(isbook))// 预约单标识，1
		{
			setTitleBarDrawables("预约完成", R.drawable.v5_0_1_common_btn_back_selector,
					0);
			// A missing result extra is replaced by a newly built object, so the reads below work
			// on an object instead of null.
			if (coachOrderResult_book == null) {
				coachOrderResult_book = new CoachBookOrderPayResult();
			}
			orderno = coachOrderResult_book.data.orderno;
			// The status is parsed with Integer.valueOf, so it must be numeric text; any number
			// other than 1 selects the booking failure page.
			if (Integer.valueOf(coachOrderResult_book.status).intValue() != 1)// 失败
			{
				urlString = book_coachorder_fail;
			} else {
				urlString = book_coachorder_suc;
			}
		} else {
			setTitleBarDrawables("订单完成",
					R.drawable.v5_0_1_common_btn_back_selector, 0);
			if (coachOrderResult == null) {
				coachOrderResult = new CoachResult();
			}
			orderno = coachOrderResult.getData().getOrderno();
			// A switch on a null String throws NullPointerException, hence nullToEmpty first. "1"
			// gives the success page, "3" the no-result page, and anything else, including empty,
			// the failure page.
			String statusString = StringUtils
					.nullToEmpty(coachOrderResult.getSpecific());
			switch (statusString) {
				case "1":// 支付成功
					urlString = coachorder_suc;
					break;
				case "3":
					urlString = coach_noresult;
					break;
				default:
					urlString = coachorder_fail;
					break;
			}
		}

		loadResultPage(urlString);
	}

	@Override
	public void handleBackAction() {
		// Back does not return to the previous screen; it starts MainActivity and closes this one.
		this.startActivityByClass(MainActivity.class);
		this.finish();
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		initResultData();
	}

	@Override
	protected void runAjaxJsIfEnabled() {
		super.runAjaxJsIfEnabled();
		// No data is pushed to the booking success page.
		if (this.urlString.contains(book_coachorder_suc)) {
			return;
		}

		if (this.mWebView != null) {
			// escape for a single-quoted JS string literal
			String escapedJson = String.valueOf(this.payResultJson)
					.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			// For payResultJson {"a":1} this yields javascript:acceptData('{"a":1}'); a null
			// payResultJson becomes the text null.
			String runJiaoBenString = "javascript:acceptData('"
					+ escapedJson + "')";
			this.mWebView.loadUrl(runJiaoBenString);
		}
	}

	protected void loadResultPage(String url) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(url);
		// The page addresses above end in .html with no query, so "?" is written directly. For
		// order number 123 this gives ...?fromto=android&orderno=123&token= followed by the client
		// info.
		stringBuilder.append("?fromto=android&orderno=");
		stringBuilder.append(this.orderno);
		stringBuilder.append("&token=");
		stringBuilder.append(RequestParams.buildClientInfo());

		String str = stringBuilder.toString();
		if (this.mWebView != null) {
			this.mWebView.loadUrl(str);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onLeftButtonClick(TextView paramTextView) {
		this.handleBackAction();
	}
}
