/*
 * Pays for one special-line order whose number and price come from the launching intent. PayServer
 * first queries the available pay types. Choosing a row through setListenerAction or payType
 * starts pay with the matching type id, and replies go to PayResultHandler. Outcomes from
 * onActivityResult, or from the shared CoachAppState.payResult checked in onResume, are posted to
 * the same handler as code 7 for success and 8 for failure. showProgress shows a dialog, starts a
 * 30-second countdown and polls LineInfoServer, and onPayResult then opens the success or failure
 * screen.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.order.server.PayServer;
import cn.ralledor.phone.specialline.order.util.OrderNavigator;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * @ClassName: SpecialLinepaySelectedActivity.java
 * @Description: 专线车订单支付
 */
public class SpecialLinepaySelectedActivity extends BaseActivity {
	private final String ZFBPAYTYPE = "1";
	@com.ta.a.b
	RelativeLayout rl_paytype_wx, rl_paytype_zfb, rl_paytype_yl, rl_paytype_jd;
	private final String YLPAYTYPE = "5";
	private final String WXPAYTYPE = "6";
	private PayServer payServer;
	private String payTypeId = null;
	/**
	 * The last chosen method, one of the four constants below; 0 until a row is tapped.
	 */
	int PAYTYPESELECTED = 0;
	private final int ZFBPAYSELECTED = 1;
	private final int WXPAYSELECTED = 2;
	private final int YLPAYSELECTED = 3;
	private final int JDPAYSELECTED = 4;
	ProgressDialog progressDialog;
	/**
	 * Created with the application context and no app id; startWxPay registers the app id from
	 * each payment response before sending.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
	/**
	 * These start null, and both click paths only call pay when the chosen id is non-null, so taps
	 * made before they are filled start nothing.
	 */
	String zfbPayTypeId, ylPayTypeId, wxPayTypeId, jdPayTypeId;
	PayReq payReq;
	LinearLayout failmessage;
	LineInfoServer lineInfoServer;
	private String orderno = null;
	private String totalprice = null;
	String reachcityname;
	private final Handler handler = new PayResultHandler(this);
	/**
	 * Forwarded as the "statue" extra when the success screen opens.
	 */
	int returnMsg = 0;
	private int checkResultCount = 0;// 查询支付结果的次数
	CountDownTimer downTimeTrac;// 显示支付结果计时器

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.speciallinepayselectedactivity);
		setTitle("订单支付", "返回", "", R.drawable.btn_back, 0);
		initPayServer();
		readIntentExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String payresult = CoachAppState.payResult;
		if (payresult != null && "success".equalsIgnoreCase(payresult)) {
			// 支付成功
			sendPayResult(7);

			// Cleared after use because the field is static and shared, so a later resume does not
			// post success a second time.
			CoachAppState.payResult = null;
		}
	}

	@Override
	public void setListenerAction(View v) {
		// Reset first, so a click on a view outside the switch cannot reuse the previous choice.
		// The Alipay row is handled only by payType.
		payTypeId = null;
		switch (v.getId()) {
		case R.id.rl_paytype_wx:// 微信支付
			PAYTYPESELECTED = WXPAYSELECTED;
			payTypeId = wxPayTypeId;
			break;
		case R.id.rl_paytype_yl:// 银联支付
			PAYTYPESELECTED = YLPAYSELECTED;
			payTypeId = ylPayTypeId;
			break;
		case R.id.rl_paytype_jd:// 京东支付
			PAYTYPESELECTED = JDPAYSELECTED;
			payTypeId = jdPayTypeId;
			break;
		}
		if (payTypeId != null) {
			payServer.pay(payTypeId, orderno, handler);// 支付
		}
	}

	private void initPayServer() {
		payServer = new PayServer();
		progressDialog = new ProgressDialog(this, payServer);
		// Queried at creation; the reply arrives on handler like every other server result here.
		payServer.queryPayTypes("1", handler);// 查询可支付方式
	}

	/**
	 * Unlike setListenerAction, this does not reset payTypeId, so an id outside the switch reuses
	 * the previous selection. pay is called only when CoachAppState.payAmount or payCount is 0.
	 */
	public void payType(View view) {
		switch (view.getId()) {
		case R.id.id_old_02ff:// 支付宝支付
			PAYTYPESELECTED = ZFBPAYSELECTED;
			payTypeId = zfbPayTypeId;
			break;
		case R.id.id_old_0300:// 微信支付
			PAYTYPESELECTED = WXPAYSELECTED;
			payTypeId = wxPayTypeId;
			break;
		case R.id.id_old_0301:// 银联支付
			PAYTYPESELECTED = YLPAYSELECTED;
			payTypeId = ylPayTypeId;
			break;
		case R.id.id_old_06f6:// 京东支付
			PAYTYPESELECTED = JDPAYSELECTED;
			payTypeId = jdPayTypeId;
			break;
		}
		if (payTypeId != null) {
			if (CoachAppState.payAmount != 0 && CoachAppState.payCount != 0) {
				String line_ticket_count = String.valueOf(CoachAppState.payCount);
			} else {
				payServer.pay(payTypeId, orderno, handler);// 支付
			}
		}
	}

	/**
	 * 
	 * @Title: startCountdown
	 * @Description: 计时器
	 * @param seconds
	 * @return void
	 */
	public void startCountdown(long seconds) {
		// Converts to milliseconds with a one-second tick; showProgress passes 30, giving 30000 ms
		// and 30 ticks.
		downTimeTrac = new PayCountdownTimer(this, seconds * 1000, 1000);
		downTimeTrac.start();
	}

	void startWxPay(String appResp) {
		payReq = new PayReq();
		Gson gson = new Gson();
		// Overwrites the empty request with one parsed from the server JSON, whose keys must match
		// PayReq's field names. The app id must be registered before sendReq.
		payReq = gson.fromJson(appResp, PayReq.class);
		wxApi.registerApp(payReq.appId);
		wxApi.sendReq(payReq);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A closed result screen with no data counts as failure (8). A pay_result other than
		// success or fail posts nothing.
		if (data == null) {
			sendPayResult(8);
			return;
		}
		String returnResult = data.getStringExtra("pay_result");
		if (returnResult != null) {
			returnResult = data.getStringExtra("pay_result");
			if ("success".equalsIgnoreCase(returnResult)) {
				// 支付成功
				sendPayResult(7);

			} else if ("fail".equalsIgnoreCase(returnResult)) {
				// 支付失败
				sendPayResult(8);
			}

		}
	}

	/**
	 * The argument becomes Message.what; this class posts 7 for success and 8 for failure.
	 */
	public void sendPayResult(int position) {
		Message msg = Message.obtain();
		msg.what = position;
		handler.sendMessage(msg);
	}

	private void readIntentExtras() {
		orderno = getIntent().getStringExtra("orderno");
		totalprice = getIntent().getStringExtra("totalprice");
	}

	/**
	 * @Title: queryLineInfo
	 * @Description: 查询支付结果
	 * @return void
	 */
	private void queryLineInfo() {
		// Created once and reused by every poll that checkPayResult makes.
		if (lineInfoServer == null) {
			lineInfoServer = new LineInfoServer();
		}
		lineInfoServer.query(orderno, new LineInfoCallback(this));
	}

	/**
	 * Code 1 opens the success screen with the order number, price, reachcityname and the last
	 * polled status as "statue" (2, issued). Any other code shows the failure screen.
	 */
	void onPayResult(int resultCode) {

		if (resultCode == 1) {
			OrderNavigator.startWithExtras(SpecialLinepaySelectedActivity.this,
					BuyTicketsSuccessActivity.class,
					new String[] { orderno, totalprice, reachcityname, returnMsg + "" },
					new String[] { "orderno", "totalprice", "reachcityname", "statue" });

		} else {
			MyApplication.showMessage("失败");
			startOneActivity(PayFailActivity.class);
		}
	}

	final void checkPayResult() {
		// Allows 11 queries: the first call moves the count from 0 to 1, the eleventh from 10 to
		// 11, and the twelfth sees 11 and stops.
		if (checkResultCount <= 10) {
			checkResultCount++;
			queryLineInfo();

		} else {
			if (downTimeTrac != null) {
				// onFinish is called directly so the timer's end-of-wait handling runs now instead
				// of at the 30-second mark; cancel then stops further ticks.
				downTimeTrac.onFinish();
				downTimeTrac.cancel();
			}
		}
	}

	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, lineInfoServer);
		}
		progressDialog.show("");
		// The dialog shows first, then the 30-second timer starts, then the first poll runs.
		startCountdown(30);
		checkPayResult();
	}
}
