/*
 * Shows the payment page for one special-line order and then waits for the server to confirm the
 * result. The order number and source come from the intent, and SpeciallineOrderApi supplies the
 * pay info that fills the trip details, the gateway list and a residue-time countdown; if that
 * countdown runs out, the order is cancelled. Pressing pay either confirms right away
 * (isuserrealpay "0") or asks OrderPaymentApi for parameters for the selected gateway, which the
 * shared handler sends to the matching payment SDK or page. Results that come back through
 * onActivityResult, onNewIntent, onStart or onResume are posted as codes through sendPayMessage
 * into that handler, whose paySuccess and payFail both call confirmPay. confirmPay starts a
 * timeout of at least 30 seconds and polls the server until it gets status 2 or 4 or the timeout
 * ends, then opens BuyTicketsSuccessActivity with the last status.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.common.view.MyTimeTextView;
import cn.ralledor.phone.specialline.order.adapter.SpeciallinePaylistAdapter;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;
import cn.ralledor.phone.specialline.order.bean.SpeciallinePayInfor;
import cn.ralledor.phone.specialline.order.pay.BuyTicketsSuccessActivity;
import cn.ralledor.phone.ui.MainActivity;

import com.google.gson.Gson;
import com.ta.TaInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import alipay.AliPayHelper;
import app.misc.JdPayHelper;
import app.db.SpeciallineRequest;
import app.navigation.ActivityLauncher;
import specialline.order.net.OrderPaymentApi;
import specialline.order.net.SpeciallineOrderApi;
import paymessage.PayResultHandler;
import session.GlobalState;
import app.share.WxShareUtils;

/**
 * 支付选择页面
 */
public class SpeciallinePayListActivity extends BaseTranslucentActivity {
	@TaInject
	private Button btn_pay;
	@TaInject
	private ImageView img_bs_arrow;

	private ListViewInScrollView lv_paylist;
	private LinearLayout ll_promptmessage;

	private TextView tv_runtimeval, tv_vttypename, tv_schedule_description,
			tv_allprice, tv_week, tv_departdate, tv_orderno,
			tv_startstation, tv_statusval, tv_endstation, tv_departtime,
			tv_residuename, tv_paywapstitle, tv_originalprice,
			tv_sellticketshint;
	private MyTimeTextView tv_residuetime;

	private View view_beizhu, view_promptmessage;

	/**
	 * Read from the "from" extra. "OrderList" makes back finish at once; "OrderFill" shows the
	 * leave dialog and then opens the order detail screen; any other value, null included, shows
	 * the dialog and then just finishes.
	 */
	private String from; // 页面来源
	private final String fClassFromOrderFill = "OrderFill";
	private final String fClassFromOrderList = "OrderList";

	private String orderno;
	private String issupportnetticket;
	private SpeciallinePayInfor payInfor;
	private String reachcityname;
	/**
	 * Starts as "1", so the page behaves as a real payment until showPayInfo overwrites it from
	 * the server. Only "0" means no payment is taken and only ticket issue is confirmed; every
	 * other value, null included, takes the payment path.
	 */
	private String isuserrealpay = "1";
	/**
	 * Set from each parsed poll response and passed to the result page; it stays null if no
	 * response was parsed before the timeout.
	 */
	private String userpay;

	private SpeciallineRequest lineInfoServer;
	private ProgressDialog progressDialog;
	private OrderPaymentApi payServer;
	private SpeciallinePaylistAdapter paylistAdapter;
	private List<GateWay> payWays;
	/**
	 * Timeout created by startCountdown. Its onFinish is the only route to the result page, so
	 * both a final poll status and an expired window leave the screen through it.
	 */
	private CountDownTimer downTimeTrac;
	private CountDownTimer payDownTimer;
	private SpeciallineOrderApi orderServer;

	private MessageDialog tipDialog;
	private GateWay payWay;

	private int residuetime = 30;
	/**
	 * Last status code from a poll. It stays 0 if the window expires before any response is
	 * parsed, and goToPaySuccess forwards it as "statue".
	 */
	private int returnMsg = 0; // 查询出票状态返回值

	IWXAPI msgApi = null;
	PayReq req;

	// 支付方式编号
	private final int PAYWAY_ZFB = 1;
	/**
	 * These codes are matched against GateWay.getPaytradename() in the handler's switch; YL and
	 * YLQ only report an unsupported-method message.
	 */
	private final int PAYWAY_YL = 2;
	private final int PAYWAY_YLQ = 5;
	private final int PAYWAY_WX = 6;
	private final int PAYWAY_JD = 9;
	private final int PAYWAY_YZF = 10;
	private final int PAYWAY_WT = 33;

	/**
	 * The value and name arrays are paired by position for ActivityLauncher, so both must keep the
	 * same order; the status int travels as a string. It reads payInfor.totalprice, so it needs
	 * payInfor to be set, and finishing removes this page from the back stack.
	 */
	private void goToPaySuccess(int statue) {
		String[] extraValues = { orderno, payInfor.totalprice,
				reachcityname, userpay, statue + "", issupportnetticket,isuserrealpay };
		String[] extraNames = { "orderno", "totalprice", "reachcityname",
				"userpay", "statue", "issupportnetticket",
				"isuserrealpay"};
		ActivityLauncher.startWithExtras(this, BuyTicketsSuccessActivity.class,
				extraValues, extraNames);
		finish();
	}

	/** 查询订单出票 */
	private void confirmPay() {
		// The request object and dialog are created lazily. If loadPayInfo already built the
		// dialog with orderServer, that dialog is reused here.
		if (lineInfoServer == null) {
			lineInfoServer = new SpeciallineRequest();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, lineInfoServer);
		}

		// Without pay info there is no interval to use, so no polling starts.
		if (payInfor == null) {
			return;
		}
		// For example, a circulationtime of 20 gives a 30-second window and 90 gives 90 seconds.
		// The window starts before the first request, so the page moves on even if polling never
		// reaches a final status.
		int circulationtime = payInfor.circulationtime;// 请求间隔时间
		long l = circulationtime < 30 ? 30 : circulationtime;
		startCountdown(l);
		// 无需实时支付时只查询出票
		if ("0".equals(isuserrealpay)) {
			loadSellStatus();
			progressDialog.show("出票确认中...");
		} else // 实时支付
		{
			submitPay();
			progressDialog.show("支付确认中...");
		}
	}

	/**
	 * Called when the residue display reaches zero. It cancels the order with code 2 and returns
	 * to MainActivity whether the cancel succeeds or fails; on failure it reports the message
	 * first.
	 */
	@SuppressLint("HandlerLeak")
	private void cancelOrderAndExit(String orderno) {
		if (orderServer == null) {
			orderServer = new SpeciallineOrderApi();
		}
		orderServer.cancelOrder(orderno, 2, new ResultHandler<String>() {

			@Override
			protected void dialogShow(String msg) {
			}

			@Override
			protected void dialogDissmiss(String msg) {
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(String obj) {
				startActivityByClass(MainActivity.class);
				finish();
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.reportEvent(msg);
				startActivityByClass(MainActivity.class);
				finish();
			}
		});
	}

	/**
	 * Takes the order number and source from the launch intent; a blank or missing order number
	 * reports an event and finishes the page.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			orderno = intent.getStringExtra("orderno");
			from = intent.getStringExtra("from");
			setTitleBarDrawables("支付订单", R.drawable.icon_cha, 0);
		}
		if (StringUtils.isBlank(orderno)) {
			MyApplication.reportEvent("订单号有误");
			finish();
		}
	}

	/**
	 * The original price is drawn struck through for the price-change case in showPayInfo. The
	 * adapter holds the payWays list object itself, so showPayInfo refills that same list and only
	 * notifies. Row 0 is preselected, and each tap moves the selection that setListenerAction
	 * reads later.
	 */
	private void initViews21() {
		tv_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		payWays = new ArrayList<GateWay>();
		paylistAdapter = new SpeciallinePaylistAdapter(this, payWays);
		lv_paylist.setAdapter(paylistAdapter);
		paylistAdapter.selectOne(0);
		lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				paylistAdapter.selectOne(position);
			}
		});
		loadPayInfo();
	}

	/**
	 * Fetches pay info for orderno. A null payload reports and finishes; a failure goes back to
	 * MainActivity. On success the result is stored in payInfor, which showPayInfo, confirmPay and
	 * goToPaySuccess all read.
	 */
	@SuppressLint("HandlerLeak")
	private void loadPayInfo() {
		if (orderServer == null) {
			orderServer = new SpeciallineOrderApi();
		}

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, orderServer);
		}
		orderServer.queryPayInfo(orderno, new ResultHandler<SpeciallinePayInfor>() {
			
			@Override
			protected void mHandleMessage(Message msg) {
				
			}

			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();
			}

			@Override
			protected void handleSuccessMessage(SpeciallinePayInfor obj) {
				if (obj == null) {
					MyApplication.reportEvent("获取支付网关异常");
					finish();
					return;
				}
				payInfor = obj;
				showPayInfo();
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.reportEvent(msg);
				startActivityWithFlags(MainActivity.class, 0); //返回到首页
				finish();
			}
		});

	}

	private void showPayInfo() {
		if (payInfor == null) {
			return;
		}
		// All steps share one try block. If a later step throws, for example on a malformed
		// departdate or a non-numeric residueseconds, the views set before it keep their values
		// and the residue countdown is never started.
		try {
			// The server value replaces the default "1" here and decides the flow: "0" shows the
			// prompt and hides the gateway list, anything else fills the list.
			isuserrealpay = payInfor.isuserrealpay;
			if ("0".equals(isuserrealpay)) {
				ll_promptmessage.setVisibility(View.VISIBLE);
				tv_paywapstitle.setVisibility(View.GONE); // 支付方式
				lv_paylist.setVisibility(View.GONE);
				view_promptmessage.setVisibility(View.GONE);// 隐藏横线
			} else {
				ll_promptmessage.setVisibility(View.GONE);
				tv_paywapstitle.setVisibility(View.GONE); // 支付方式
				lv_paylist.setVisibility(View.VISIBLE);// 支付方式
				view_promptmessage.setVisibility(View.VISIBLE);
				// Clears and refills the list the adapter holds. A null or empty gateway list
				// leaves it empty, and setListenerAction then returns early.
				payWays.clear();
				List<GateWay> list = payInfor.gateways;
				if (list != null && list.size() > 0) {
					payWays.addAll(payInfor.gateways);
				} else {
					MyApplication.reportEvent("获取支付方式异常");
				}
				paylistAdapter.notifyDataSetChanged();
			}
			setTitleBarDrawables("0".equals(isuserrealpay) ? "确认出票" : "支付订单",
					R.drawable.icon_cha, 0);
			btn_pay.setText(!"0".equals(isuserrealpay) ? "确认支付" : "确认出票");
			tv_residuename.setText("0".equals(isuserrealpay) ? "提交" : "支付");
			tv_sellticketshint.setText(StringUtils.nullToEmpty(payInfor.sellticketshint));
			tv_orderno.setText("订  单  号：" + StringUtils.nullToEmpty(payInfor.orderno));
			tv_startstation.setText(StringUtils.nullToEmpty(payInfor.startstationname));
			tv_endstation.setText(StringUtils.nullToEmpty(payInfor.endstationname));
			tv_statusval.setText("订单状态："+StringUtils.nullToEmpty(payInfor.statusval));
			// Schedule type and head departure time must both be non-blank to show the first and
			// last departure text; otherwise only departtime is shown.
			if (StringUtils.isNotBlank(payInfor.scheduletypeval) & StringUtils.isNotBlank(payInfor.headdeparttime)) {
				tv_departtime.setText("首"+payInfor.headdeparttime
						+" 末" + payInfor.departtime + "发车");

			} else {
				tv_departtime.setText(payInfor.departtime + "出发");
			}
			tv_runtimeval.setText(payInfor.hourval);
			// 价格判断
			if (payInfor.ispricechange == 1) {
				tv_originalprice.setVisibility(View.VISIBLE);
				tv_originalprice.setText(StringUtils.nullToEmpty(payInfor.olduserpay));
				tv_allprice.setText(StringUtils.nullToEmpty(payInfor.userpay));
			} else {
				tv_originalprice.setVisibility(View.GONE);
				tv_allprice.setText(StringUtils.nullToEmpty(payInfor.userpay));
			}
			if (StringUtils.isNotBlank(payInfor.scheduledecription)) {
				tv_schedule_description.setVisibility(View.VISIBLE);
				view_beizhu.setVisibility(View.VISIBLE);
				tv_schedule_description.setText("备注：" + payInfor.scheduledecription);

			} else {
				view_beizhu.setVisibility(View.GONE);
				tv_schedule_description.setVisibility(View.GONE);
			}
			if (StringUtils.isNotBlank(payInfor.vttypename)) {
				tv_vttypename.setVisibility(View.VISIBLE);
				tv_vttypename.setText(StringUtils.nullToEmpty(payInfor.vttypename));
			} else {
				tv_vttypename.setVisibility(View.GONE);
			}
			String departdate;
			// departdate is split on hyphens into year, month and day. For month part "07" and day
			// part "09", Calendar.MONTH is set to 6 because it is zero-based, and the label shows
			// "07月09日" exactly as written, leading zeros kept.
			departdate = payInfor.departdate.trim();
			String[] strdeart = departdate.split("-");
			int year = Integer.valueOf(strdeart[0]);
			int month = Integer.valueOf(strdeart[1]);
			int day = Integer.valueOf(strdeart[2]);
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.DAY_OF_MONTH, day);
			String weekDay = DateUtils.getWeekDay(cal);
			String month_tv = strdeart[1];
			String day_tv = strdeart[2];
			tv_departdate.setText(month_tv + "月" + day_tv + "日");
			tv_week.setText(StringUtils.nullToEmpty(weekDay));
			residuetime = Integer.parseInt(payInfor.residuetime);
			// The display counts down residueseconds, showing only some of its fields. At zero the
			// listener stops it and cancels the order, which leaves for MainActivity.
			tv_residuetime.isShowHMS(false, true, true);
			tv_residuetime.setTimes(Long.parseLong(payInfor.residueseconds));
			tv_residuetime.setShowStyle(false);
			tv_residuetime.setCountDownTimeOverListener(new MyTimeTextView.CountDownTimeOverListener() {

				@Override
				public void overtime() {
					if (tv_residuetime != null) {
						tv_residuetime.stopRun();
						cancelOrderAndExit(orderno);
					}

				}
			});
			tv_residuetime.beginRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "是" dismisses the dialog and goes through backToOrderDetail; "否" only dismisses it. The
	 * dialog is kept in tipDialog so both listeners and onDestroy can close it.
	 */
	private void showLeaveDialog() {
		tipDialog = new MessageDialog(SpeciallinePayListActivity.this,
				"", "订单还未支付,是否确定返回？", new String[] { "是", "否" },
				new View.OnClickListener[] {
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
								backToOrderDetail();
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						} }, 2);
		tipDialog.show();
	}

	/**
	 * Each call is one poll with isgetresult "1". requestPayConfirm calls it again after every
	 * non-final status, parse error or failed request, so polling goes on until status 2 or 4, or
	 * until the countdown cancels the request.
	 */
	private void submitPay() {
		requestPayConfirm("1");
	}

	/** 获取支付结果，未得到最终结果时继续请求 */
	@SuppressLint("HandlerLeak")
	private void requestPayConfirm(String isgetresult) {
		if (lineInfoServer == null) {
			lineInfoServer = new SpeciallineRequest();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, lineInfoServer);
		}
		lineInfoServer.queryOrderPayment(orderno, isgetresult, new ResultHandler<String>() {

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogShow(String msg) {
			}

			@Override
			protected void dialogDissmiss(String msg) {
			}
			
			@Override
			protected void handleSuccessMessage(String obj) {
				try {
					JSONObject json = new JSONObject(obj);
					int sellstatus = json.optInt("resultcode");// 状态码，2、4 时结束查询
					String sellstatusval = json.optString("resultval");// 状态提示
					// Each poll overwrites userpay, reachcityname and issupportnetticket, and its
					// status text replaces the dialog message, so the result page gets the values
					// from the latest response.
					userpay = json.optString("userpay");
					// 判断出票结果
					progressDialog.show(sellstatusval);
					reachcityname = json.optString("reachcityname");// 到达城市
					issupportnetticket = json.optString("issupportnetticket");
					returnMsg = sellstatus;
					// For 2 or 4, onFinish is called directly to open the result page at once, and
					// cancel then stops the timer so its own onFinish does not run a second time.
					if (returnMsg == 2 || returnMsg == 4) {
						if (downTimeTrac != null) {
							downTimeTrac.onFinish();
							downTimeTrac.cancel();
						}
					} else {
						submitPay();
					}
				} catch (Exception e) {
					// 解析出错时重新查询
					submitPay();
				}

			}

			@Override
			protected void handleFailMessage(String msg) {
				// 失败时继续查询
				submitPay();
			}
		});
	}

	/** 查询出票状态 */
	@SuppressLint("HandlerLeak")
	private void loadSellStatus() {
		if (lineInfoServer == null) {
			lineInfoServer = new SpeciallineRequest();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, orderServer);
		}

		// Same polling pattern as requestPayConfirm, but using fetchOrder and the sellstatus
		// fields. Here a failed request does nothing, so polling stops and only the countdown ends
		// the wait.
		lineInfoServer.fetchOrder(orderno, new ResultHandler<String>() {
			
			@Override
			protected void mHandleMessage(Message msg) {
				
			}
			@Override
			protected void handleSuccessMessage(String result) {
				try {
					JSONObject json = new JSONObject(result);
					int sellstatus = json.optInt("sellstatus");// 状态码，2、4 时结束查询
					String sellstatusval = json.optString("sellstatusval");// 状态提示
					userpay = json.optString("userpay");
					progressDialog.show(sellstatusval);
					reachcityname = json.optString("reachcityname");// 到达城市
					issupportnetticket = json.optString("issupportnetticket");
					returnMsg = sellstatus;
					if (returnMsg == 2 || returnMsg == 4) {
						if (downTimeTrac != null) {
							downTimeTrac.onFinish();
							downTimeTrac.cancel();
						}
					} else {
						loadSellStatus();
					}

				} catch (Exception e) {
					// 解析出错时重新查询
					loadSellStatus();
				}

			}
			
			@Override
			protected void handleFailMessage(String msg) {
			}
		});

	}

	/**
	 * Receives both the pay-parameter reply from requestPayment and the bare codes posted by
	 * sendPayMessage. paySuccess and payFail both call confirmPay, so the outcome shown always
	 * comes from polling the server.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new PayResultHandler() {
		String loadingText = "正在获取";

		@Override
		protected void dialogShow(String msg) {
			progressDialog.show();
		}

		@Override
		protected void dialogDissmiss(String msg) {

			try {
				progressDialog.dismiss();
			} catch (Exception e) {

			}
		}

		@Override
		public void paySuccess() {
			confirmPay();
		}

		@Override
		public void payFail() {
			confirmPay();
		}

		@Override
		public void getPayParamsSuccess(final String content) {

			// Dispatches on the gateway that setListenerAction stored in payWay before startPay.
			// content is URL-decoded as UTF-8 for ZFB, parsed as JSON for WX and WT, and passed
			// unchanged to JD; codes with no case do nothing.
			switch (payWay.getPaytradename()) {
			case PAYWAY_ZFB:
				AliPayHelper alipayHelper = new AliPayHelper();
				try {
					alipayHelper.pay(SpeciallinePayListActivity.this,
							URLDecoder.decode(content, "UTF-8"), this, 11);
				} catch (UnsupportedEncodingException e) {
					MyApplication.reportEvent("调用支付宝支付异常");
				}
				break;
			case PAYWAY_YL:
			case PAYWAY_YLQ:
				MyApplication.reportEvent(mContext.getResources().getString(R.string.hint_not_npport));
				break;
			case PAYWAY_WX:
				// The WeChat API object is made once and reused; onDestroy detaches it.
				if (msgApi == null) {
					msgApi = WXAPIFactory.createWXAPI(mContext, null);
				}
				if (msgApi.isWXAppInstalled()) {
					startWechatPay(content);
				} else {
					MyApplication.reportEvent("该手机没有安装微信客户端");
				}
				break;
			case PAYWAY_JD:
				if (StringUtils.isNotBlank(content)) {
					JdPayHelper jdPayHelper = new JdPayHelper();
					try {
						jdPayHelper.startPay(SpeciallinePayListActivity.this, content);
					} catch (Exception e) {
						MyApplication.reportEvent("获取支付数据异常");
					}
				} else {
					MyApplication.reportEvent("获取支付数据异常");
				}
				break;

			case PAYWAY_WT: // 网通支付
			{
				// The four fields parsed from content are forwarded as extras to
				// NetcomPayActivity, together with this class's name.
				NetComResult netComResult = new Gson().fromJson(content,
						NetComResult.class);
				Intent nIntent = new Intent(SpeciallinePayListActivity.this,
						NetcomPayActivity.class);
				nIntent.putExtra("className", getClass().getName());
				nIntent.putExtra("appPayParams",
						netComResult.appjsonRequestData);
				nIntent.putExtra("webPayParams",
						netComResult.h5jsonRequestData);
				nIntent.putExtra("actionUrl",
						netComResult.actionUrl);
				nIntent.putExtra("returnUrl",
						netComResult.returnUrl);
				startActivity(nIntent);
			}
				break;
			}
		}

		@Override
		public void getPayParamsFail(String msg) {
			MyApplication.reportEvent(msg);
		}

		@Override
		public void getPayWaysSuccess(List<GateWay> obj) {

		}

		@Override
		public void getPayWaysFail(String msg) {

		}
	};

	/**
	 * Asks for payment parameters for the gateway id and orderno; the reply arrives in the
	 * handler's getPayParamsSuccess or getPayParamsFail.
	 */
	private void startPay(GateWay payWay) {
		if (payServer == null) {
			payServer = new OrderPaymentApi();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, payServer);
		}
		payServer.requestPayment(payWay.getId(), orderno, handler);
	}

	/**
	 * Posts a bare what code to handler. Callers here use 7 for success results and 8 for failures
	 * or missing data.
	 */
	public void sendPayMessage(int type) {
		Message msg = Message.obtain();
		msg.what = type;
		handler.sendMessage(msg);
	}

	/**
	 * 处理支付结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Missing data counts as failure (8). A pay_result extra is checked before the JD path,
		// and "cancel" only reports. The JD branch needs resultCode 1024 and parses jdpay_Result
		// as JSON; a JSONException is only printed.
		if (data == null) {
			sendPayMessage(8);
		} else {
			// 支付结果回调
			if (null != data.getStringExtra("pay_result")) {
				String str = data.getStringExtra("pay_result");
				if ("success".equalsIgnoreCase(str)) {
					sendPayMessage(7);
				} else if ("fail".equalsIgnoreCase(str)) {
					sendPayMessage(8);
				} else if ("cancel".equalsIgnoreCase(str)) {
					MyApplication.reportEvent("用户取消支付");
				}
			} else if (1024 == resultCode) {
				// 京东支付回调
				String mResults = data.getStringExtra("jdpay_Result");
				try {
					JSONObject results = new JSONObject(mResults);
					String statue = results.getString("payStatus");
					if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(statue)) {
						sendPayMessage(7);
					} else if (JdPayHelper.PAY_FAIL
							.equalsIgnoreCase(statue)) {
						sendPayMessage(8);
					} else if (JdPayHelper.PAY_CANCEL
							.equalsIgnoreCase(statue)) {
						MyApplication.reportEvent("用户取消支付");
					} else if (JdPayHelper.PAY_NOTHING
							.equalsIgnoreCase(statue)) {
						MyApplication.reportEvent("用户无操作");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Hardware back follows the same rules as the title bar's left button.
	 */
	@Override
	public void onBackPressed() {
		onLeftButtonClick(base_btn_left);
	}

	@Override
	protected void onDestroy() {
		// Detaches the WeChat API, drops pending messages so none reach the handler later, stops
		// both timers, closes the dialog and stops the residue display.
		if(msgApi != null) {
			msgApi.detach();
			WxShareUtils.prepare();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		if (downTimeTrac != null) {
			downTimeTrac.cancel();
		}

		if (payDownTimer != null) {
			payDownTimer.cancel();
		}

		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		
		if (tv_residuetime != null) {
			tv_residuetime.stopRun();
		}
		super.onDestroy();
	}

	/**
	 * 处理银行支付回调
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Checks the new intent for a bank result. onStart checks getIntent() as well, and that
		// launch intent stays current.
		super.onNewIntent(intent);
		handleCmbPayResult(intent);
	}

	/**
	 * 判断银行是否回调
	 */
	private void handleCmbPayResult(Intent intent) {
		// Any non-blank cmbpay value counts as success; its content is not examined.
		if (intent != null) {
			String result = intent.getStringExtra("cmbpay");
			if (StringUtils.isNotBlank(result)) {
				sendPayMessage(7);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 处理已记录的支付成功结果
		if (GlobalState.lastCity != null
				&& "success"
						.equalsIgnoreCase(GlobalState.lastCity)) {
			// A "success" value in GlobalState.lastCity, compared case-insensitively, posts
			// success once and is then cleared so the next resume does not repeat it.
			sendPayMessage(7);
			GlobalState.lastCity = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		handleCmbPayResult(getIntent());
	}

	/** 出票确认倒计时，结束后跳转支付结果页 */
	public void startCountdown(long t) {
		// Cancels any earlier window so only one timer can finish the page.
		if (downTimeTrac != null) {
			downTimeTrac.cancel();
		}
		// t is in seconds, for example 30 gives 30000 ms. Ticks do nothing; onFinish cancels the
		// outstanding request, stops the residue display, closes the dialog and opens the result
		// page with returnMsg.
		downTimeTrac = new CountDownTimer(t * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// 取消查询请求
				if (lineInfoServer != null) {
					lineInfoServer.cancel(false);
				}
				if (tv_residuetime.isRun()) {
					tv_residuetime.stopRun();
				}
				progressDialog.dismiss();
				goToPaySuccess(returnMsg);
			}

		};
		downTimeTrac.start();
	}

	/**
	 * Only a page opened from "OrderFill" leads to SpecialOrderDetailActivity, with orderno and a
	 * source marker; both paths finish this page.
	 */
	private void backToOrderDetail() {
		// 判断页面来源
		if (fClassFromOrderFill.equals(from)) {
			Intent intent = new Intent();
			intent.setClass(this, SpecialOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
			intent.putExtra("detailFromClass", "SpeciallinePayListActivity");
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 微信支付
	 */
	private void startWechatPay(String content) {
		// The PayReq made on the first line is replaced by the Gson parse of content, and the
		// parsed appId registers the app before the request is sent.
		req = new PayReq();
		req = new Gson().fromJson(content, PayReq.class);
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);
	}

	/**
	 * Activity回退
	 */
	@Override
	protected void onLeftButtonClick(TextView base_btn_left) {
		if (fClassFromOrderList.equals(from)) {
			finish();
		} else {
			showLeaveDialog();
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// With isuserrealpay "0" no gateway is needed and polling starts at once. Otherwise the
		// selected index must be below payWays.size(): with selection 0 and an empty list, it
		// returns without paying.
		case R.id.btn_pay:// 确认支付
			if ("0".equals(isuserrealpay)) {
				confirmPay();
			} else {
				int w = paylistAdapter.getSelect();
				if (w >= payWays.size()) {
					return;
				}
				payWay = payWays.get(w);
				startPay(payWay);
			}
			break;
		}
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		// Sets the layout, then reads the intent, which sets the title, then sets up the views,
		// which also starts the pay-info load.
		setContentView(R.layout.activity_specialpaylist);
		initIntentData();
		initViews21();
	}

}
