/*
 * Runs an in-app payment and returns its outcome to the caller. The caller passes a channel number
 * under payWay and a parameter string under payParam. handleIntentParams checks them, and startPay
 * hands them to Alipay, UnionPay, WeChat, JD or NetcomPayActivity. Outcomes come back through the
 * mPayHadler callback, through onActivityResult, and through onResume reading the static fields
 * GlobalState.lastCity and NetcomPayActivity.PAY_RESULT_YWT. The three send methods put "success",
 * "fail" or "cancle" under payResult, always with RESULT_OK, and then finish, so callers must read
 * the extra rather than the result code.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import pay.PayCallback;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.bean.NetComResult;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import app.misc.JdPayHelper;
import app.misc.UnionPayLauncher;

import alipay.AliPayHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.share.WxShareUtils;

import session.GlobalState;

/** app 支付 */
public class AppPayActivity extends BaseTranslucentActivity {

	public static final String APPPAY_KEY_PAYWAY = "payWay";
	public static final String APPPAY_KEY_PAYRPARAM = "payParam";
	public static final String APPPAY_KEY_PAYRESULT = "payResult";
	public static final int PAYWAY_ZFB = 1;//支付宝
	public static final int PAYWAY_YL = 2;//银联
	public static final int PAYWAY_YLQ = 5;//银联全国
	public static final int PAYWAY_WX = 6;//微信支付
	public static final int PAYWAY_JD = 9;//京东支付
	public static final int PAYWAY_WT = 33;//网通支付渠道
	public static final String PAY_RESULT_SUCCESS="success";
	public static final String PAY_RESULT_FAIL="fail";
	public static final String PAY_RESULT_CANCEL="cancle";
	private int mPayWay;
	private String mPayParam;
	private final String errorTip = "获取支付参数异常，请重试";
	private IWXAPI msgApi;
	/**返回显示的次数*/
	private int showCount;
	/**
	 * Set by each send method and when the Netcom result is read. onResume checks it so that the
	 * delayed WeChat fallback is not queued once an outcome exists.
	 */
	private boolean hasSendResult;

	@Override
	public void initData2(Bundle savedInstanceState) {

		initViews11();	//初始化UI
		handleIntentParams(); //处理需要显示的参数

	}

	private void initViews11() {
		setTitle(null);
		setBackgroundColorRes(R.color.BackGroundAlpha0);
		// Tapping the transparent background abandons the payment and reports cancel.
		if (baseContentView != null){
			baseContentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendCancelResult();
				}
			});
		}
	}

	@Override
	public void setListenerAction(View v) {

	}

	private void sendCancelResult() {
		hasSendResult = true;
		Intent intent = new Intent().putExtra(APPPAY_KEY_PAYRESULT, PAY_RESULT_CANCEL);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void sendFailResult(String msg) {
		hasSendResult = true;
		Intent intent = new Intent().putExtra(APPPAY_KEY_PAYRESULT, PAY_RESULT_FAIL);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void sendSuccessResult(){
		hasSendResult = true;
		Intent intent = new Intent().putExtra(APPPAY_KEY_PAYRESULT, PAY_RESULT_SUCCESS);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void startPay(String strParams) {
		// An unknown channel number falls to default, so nothing is launched and nothing is
		// reported.
		switch (mPayWay) {
			case PAYWAY_ZFB:
				try {
					// Alipay parameters arrive URL-encoded and are decoded as UTF-8 before they go
					// to AliPayHelper with request code 11. Any exception becomes message 8 on
					// mPayHadler.
					String params = URLDecoder.decode(strParams, "UTF-8");
					new AliPayHelper().startPay(mContext, params, mPayHadler, 11);
				} catch (Exception e) {
					e.printStackTrace();
					MyApplication.reportEvent(errorTip);
					mPayHadler.sendEmptyMessage(8);
				}
				break;

			case PAYWAY_YL:
			case PAYWAY_YLQ:
				try {
					// Both UnionPay channels, 2 and 5, use the same launcher, and a launch
					// exception is reported as a prompt to install the client.
					UnionPayLauncher.startUnionPay(mContext, strParams);
				} catch (Exception e) {
					e.printStackTrace();
					MyApplication.reportEvent("请先安装云闪付客户端");
					mPayHadler.sendEmptyMessage(8);
				}
				break;

			case PAYWAY_WX:
				try {
					msgApi = WXAPIFactory.createWXAPI(this,null);
					if (msgApi != null && msgApi.isWXAppInstalled()) {
						// The WeChat parameter string is JSON that Gson maps onto PayReq, and its
						// appId is registered before sendReq. No callback from this class is
						// passed, so this channel relies on the checks in onResume.
						PayReq request = new Gson().fromJson(strParams, PayReq.class);
						msgApi.registerApp(request.appId);
						msgApi.sendReq(request);
					} else {
						MyApplication.reportEvent("该手机没有安装微信客户端");
						mPayHadler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyApplication.reportEvent(errorTip);
					mPayHadler.sendEmptyMessage(8);
				}
				break;

			case PAYWAY_JD:
				if (StringUtils.isNotEmpty(strParams)) {
					JdPayHelper jdPayHelper = new JdPayHelper();
					try {
						jdPayHelper.startPay(mContext, strParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					MyApplication.reportEvent(errorTip);
					mPayHadler.sendEmptyMessage(8);
				}
				break;

			case PAYWAY_WT:
				if (StringUtils.isNotEmpty(strParams)) {
					// The Netcom JSON is split into four extras plus this class's name. That
					// screen's outcome comes back through NetcomPayActivity.PAY_RESULT_YWT, which
					// onResume reads.
					NetComResult netcomBean = new Gson().fromJson(strParams, NetComResult.class);
					Intent intent = new Intent(mContext, NetcomPayActivity.class);
					intent.putExtra("className", this.getClass().getName());
					intent.putExtra("appPayParams", netcomBean.appjsonRequestData);
					intent.putExtra("webPayParams", netcomBean.h5jsonRequestData);
					intent.putExtra("actionUrl", netcomBean.actionUrl);
					intent.putExtra("returnUrl", netcomBean.returnUrl);
					startActivity(intent);
				} else {
					MyApplication.reportEvent(errorTip);
					mPayHadler.sendEmptyMessage(8);
				}
				break;
			default:
				break;
		}
	}

	private PayCallback mPayHadler = new PayCallback() {

		@Override
		public void onStop() {

		}

		@Override
		protected void onStart() {

		}

		@Override
		protected void onReset() {

		}

		@Override
		public void onSuccess(String account) {
			sendSuccessResult();
		}

		@Override
		protected void onError(Object t) {

		}

		@Override
		protected void onFinish() {

		}

		@Override
		public void onFail(String failMsg) {
			// A failure message containing "取消" (cancel) counts as a user cancel, not a failure.
			if (failMsg != null && failMsg.contains("取消"))
				sendCancelResult();
			else
				sendFailResult(failMsg);
		}

		@Override
		public void getPayParamsSuccess(String msg) {

		}

		@Override
		public void getPayParamsFail(String msg) {

		}
	};

	private void handleIntentParams() {
		// A missing payWay yields -1. Both that and an empty or missing payParam return "fail"
		// without launching anything.
		mPayWay = getIntent().getIntExtra(APPPAY_KEY_PAYWAY, -1);
		mPayParam = getIntent().getStringExtra(APPPAY_KEY_PAYRPARAM);

		if (this.mPayWay == -1) {
			sendFailResult("请重新选择支付方式");
		}
		else if (TextUtils.isEmpty(mPayParam)) {
			sendFailResult(errorTip);
		} else {

			// Both static result slots are cleared before launching, so onResume cannot act on a
			// value left from an earlier payment.
			NetcomPayActivity.PAY_RESULT_YWT = null;
			GlobalState.lastCity = null;
			startPay(mPayParam);
		}
	}

	

	@Override
	protected void onDestroy() {
		// msgApi is set only on the WeChat path, so the detach and WxShareUtils.prepare run only
		// then.
		if (msgApi != null) {
			msgApi.detach();
			WxShareUtils.prepare();
		}
		// This drops pending messages, including the delayed message 8 posted by onResume, so none
		// arrive after destroy.
		if (mPayHadler != null)
			mPayHadler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A null data Intent sends message 8, the same message the failure paths of startPay send.
		if(data == null){
			mPayHadler.sendEmptyMessage(8);
		} else {
			// A pay_result extra takes precedence, matched without regard to case. The JD branch
			// runs only when that extra is absent and the result code is 1024.
			if (data.getStringExtra("pay_result") != null) {
	    		String str = data.getStringExtra("pay_result");
	    		if ("success".equalsIgnoreCase(str)) {
	    			mPayHadler.sendEmptyMessage(7);
	    		} else if ("fail".equalsIgnoreCase(str)) {
	    			mPayHadler.sendEmptyMessage(8);
	    		} else if ("cancel".equalsIgnoreCase(str)) {
	    			sendCancelResult();
	    		}
			} else if (resultCode == 1024) {
				String result = data.getStringExtra("jdpay_Result");
				String payStatus = "";
				try {
					// payStatus is read from the jdpay_Result JSON, and both PAY_CANCEL and
					// PAY_NOTHING end as a cancel result.
					payStatus = new JSONObject(result).getString("payStatus");
					if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payStatus)) {
						mPayHadler.sendEmptyMessage(7);
					} else if (JdPayHelper.PAY_FAIL.equalsIgnoreCase(payStatus)) {
						mPayHadler.sendEmptyMessage(8);
					} else if (JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payStatus)) {
						sendCancelResult();
					} else if (JdPayHelper.PAY_NOTHING.equalsIgnoreCase(payStatus)) {
						sendCancelResult();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}//end data == null
	}

	@Override
	protected void onResume() {
		super.onResume();
		// "success" sends message 7, "fail" sends message 8 and "cancle" sends a cancel result.
		// The slot is then cleared so each value is acted on once.
		if(GlobalState.lastCity!=null){
			String strResult = GlobalState.lastCity;
			if (PAY_RESULT_SUCCESS.equalsIgnoreCase(strResult)) {
				mPayHadler.sendEmptyMessage(7);
			} else if (PAY_RESULT_FAIL.equalsIgnoreCase(strResult)) {
				mPayHadler.sendEmptyMessage(8);
			} else if (PAY_RESULT_CANCEL.equalsIgnoreCase(strResult)) {
				sendCancelResult();
			}
			GlobalState.lastCity = null;
		}
		String strResult = NetcomPayActivity.PAY_RESULT_YWT;
		if(strResult!=null){
			// This is marked before matching, so any non-null Netcom value stops the WeChat
			// fallback below.
			hasSendResult = true;
			if (PAY_RESULT_SUCCESS.equalsIgnoreCase(strResult)) {
				mPayHadler.sendEmptyMessage(7);
			} else if (PAY_RESULT_FAIL.equalsIgnoreCase(strResult)) {
				mPayHadler.sendEmptyMessage(8);
			} else if (PAY_RESULT_CANCEL.equalsIgnoreCase(strResult)) {
				sendCancelResult();
			}
			NetcomPayActivity.PAY_RESULT_YWT = null;
		}
		// showCount grows on every resume. For WeChat with no outcome yet, each resume from the
		// third one on posts message 8 after 800 ms.
		showCount++;
		if (mPayWay == PAYWAY_WX && showCount >= 3 && !hasSendResult){
			if (mPayHadler != null){
				mPayHadler.sendEmptyMessageDelayed(8, 800);
			}
		}
    }
}
