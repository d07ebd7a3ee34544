/*
 * Shows the payment screen for an unpaid car order. It loads the order's gateways by the "orderno"
 * extra, fills the order summary, a countdown and a fee-detail popup, and lists the gateways for
 * the user to pick from. Pressing pay sends the chosen gateway id and the order number through
 * PayTypeApi with the shared handler. When payment parameters come back, the handler opens the SDK
 * matching PAYTYPESELECTED. Results arrive through onActivityResult, the "cmbpay" extra or a
 * GlobalState flag, and become message 7 or 8 on that handler, while paySuccess starts a
 * one-minute result poll.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.PopupWindowHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.GateWay;
import cn.ralledor.phone.tortavik.cityusecar.bean.GateWays;
import cn.ralledor.phone.tortavik.order.adapter.UseCarOrderPaylistAdapter;
import cn.ralledor.phone.tortavik.order.bean.Pay;
import cn.ralledor.phone.tortavik.order.bean.PaysResult;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.common.view.MyTimeTextView;
import cn.ralledor.phone.ui.MainActivity;

import com.google.gson.Gson;
import com.noober.background.view.BLButton;
import com.ta.TaInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import alipay.AliPayHelper;
import app.cityorder.CarOrderApi;
import app.cityorder.PayTypeApi;
import app.order.pay.PayHandler;
import app.share.WxShareUtils;
import app.misc.JdPayHelper;
import app.misc.UnionPayLauncher;
import tortavik.order.OrderGatewayRequest;
import session.GlobalState;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCarOrderPayListActivity extends BaseTranslucentActivity
		implements MyTimeTextView.CountDownTimeOverListener {

	/**
	 * 支付方式里面，"1"是支付宝，"5"是银联支付
	 */
	private GateWays gateWays;
	/**
	 * Created lazily in startPay and reused by every later payment request.
	 */
	private PayTypeApi payServer;
	/**
	 * Popup root built by showFeeDetails once order data is filled; until then it stays null,
	 * which is why the detail toggles and onDestroy check it.
	 */
	private View dialog_detailView;
	/**
	 * Built by whichever of loadGateWays or startPay runs first, and bound to that request object;
	 * initData2 calls loadGateWays first, so normally it is tied to useCarNewServer.
	 */
	private ProgressDialog progressDialog;
	
	@TaInject
	private RelativeLayout rl_lookdetail;
	@TaInject
	private TextView tv_startstation, tv_endstation, tv_departdate, tv_departtime, tv_runtimeval, tv_businessname,
			tv_vehicleno, tv_cardnum, tv_orderno, tv_statusval;
	@TaInject
	private MyTimeTextView tv_residuetime;
	private ImageView img_car_arrow;
	private ListViewInScrollView lv_paylist;
	@TaInject
	private BLButton btn_pay;

	private UseCarOrderPaylistAdapter paylistAdapter;
	/**
	 * The same list instance is handed to paylistAdapter in initPayList, so loadGateWays refills
	 * it in place rather than replacing it, and notifyDataSetChanged then shows the new rows.
	 */
	private List<GateWay> gateWay = new ArrayList<>();
	private String orderno;

	private CarOrderApi server;
	private String zfbPayTypeId;// 支付宝支付类型id
	private String ylPayTypeId;// 银联支付类型id
	private String wxPayTypeId;// 微信支付类型id
	/**
	 * Trade-name codes compared with Pay.getPaytradename in getPayWaysSuccess to pick out each
	 * gateway's id.
	 */
	private final String ZFBPAYTYPE = "1";
	private final String YLPAYTYPE = "5";
	private final String WXPAYTYPE = "6";
	/**
	 * Created on the first WeChat payment, reused afterwards, and detached in onDestroy.
	 */
	IWXAPI msgApi = null;
	PayReq req;
	/**
	 * Set in initPayList; the pay click reports the elapsed seconds from it, e.g. 95400 ms elapsed
	 * gives 95.
	 */
	private long startTime = 0;
	private OrderGatewayRequest useCarNewServer;
	private LinearLayout paycontainer;
	private TextView tv_allprice,tv_originalprice;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new PayHandler() {

        // Posts through the outer field, which refers to this very handler.
        private void postMessage(int what) {
            Message msg = Message.obtain();
            msg.what = what;
            UseCarOrderPayListActivity.this.handler.sendMessage(msg);
        }

        @Override
        protected void dialogDissmiss(String msg) {
            // Any exception from dismiss is printed and swallowed, so it never escapes the
            // callback.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String msg) {
            progressDialog.show();
        }

        @Override
        public void getPayParamsFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void getPayParamsSuccess(String info) {
			// PAYTYPESELECTED holds the selected gateway's paytradename parsed as an int; a value
			// with no case, e.g. 2, does nothing here.
			switch (PAYTYPESELECTED) {
				case ZFBPAYSELECTED://支付宝支付
					AliPayHelper aliPay = new AliPayHelper();
					try {
						// The Alipay parameters are URL-decoded as UTF-8 before the helper gets
						// them with this handler and code 11; a decode or launch failure posts 8.
						aliPay.startPay(UseCarOrderPayListActivity.this, URLDecoder.decode(info, "UTF-8"), this, 11);
					} catch (Exception e) {
						e.printStackTrace();
						postMessage(8);
					}
					break;

				case YLPAYSELECTED://银联支付
					try {
						// Any exception from the UnionPay launch is reported to the user as a
						// missing payment plugin.
						UnionPayLauncher.startPay(UseCarOrderPayListActivity.this, info);
					} catch (Exception e) {
						MyApplication.reportEvent("请先安装银联服务插件");
						e.printStackTrace();
					}
					break;
				case WXPAYSELECTED://微信支付
					// Created once and reused; the install check below runs on every WeChat
					// payment.
					if (null == msgApi) {
						msgApi = WXAPIFactory.createWXAPI(UseCarOrderPayListActivity.this.mContext, null);
					}
					if (msgApi.isWXAppInstalled()) {
						try {
							startWxPay(info);
						} catch (Exception e) {
							e.printStackTrace();
							postMessage(8);
						}
					} else {
						MyApplication.reportEvent("该手机没有安装微信客户端");
					}


					break;
				// Nothing is launched when info is empty; a launch exception posts 8.
				case PAYWAY_JD://京东支付
					if (StringUtils.isNotEmpty(info)) {
						JdPayHelper jdPay = new JdPayHelper();
						try {
							jdPay.startPay(UseCarOrderPayListActivity.this,info);
						} catch (Exception e) {
							postMessage(8);
						}
					} else {
						MyApplication.reportEvent("获取支付数据异常");
					}
					return;
				case PAYWAY_WT://网络支付
					// The info JSON is parsed into NetComResult, and four of its fields plus this
					// class name are handed to NetcomPayActivity.
					NetComResult netcomResult = new Gson().fromJson(info, NetComResult.class);
					Intent intent = new Intent(UseCarOrderPayListActivity.this, NetcomPayActivity.class);
					intent.putExtra("className", getClass().getName());
					intent.putExtra("appPayParams", netcomResult.appjsonRequestData);
					intent.putExtra("webPayParams", netcomResult.h5jsonRequestData);
					intent.putExtra("actionUrl", netcomResult.actionUrl);
					intent.putExtra("returnUrl", netcomResult.returnUrl);
					startActivity(intent);
					return;
			}
		}

        @Override
        public void getPayWaysFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void getPayWaysSuccess(List<Pay> payList) {
            // A null or empty list leaves the ids unchanged; if two entries share a code, the last
            // one's id wins.
            if (payList != null && payList.size() > 0) {
                for (Pay pay : payList) {
                    if (ZFBPAYTYPE.equals(pay.getPaytradename())) {
                        zfbPayTypeId = pay.getId();

                    } else if (YLPAYTYPE.equals(pay.getPaytradename())) {
                        ylPayTypeId = pay.getId();

                    } else if (WXPAYTYPE.equals(pay.getPaytradename())) {
                        wxPayTypeId = pay.getId();
                    }
                }
            }
        }

        @Override
        public void paySuccess() {
            // A success callback is only a hint, so the real status is confirmed by polling the
            // server.
            waitPayResult();
        }

        @Override
        public void payFail() {

        }
	};
	/**
	 * Set at the pay click from the gateway's paytradename; the constants below are the values the
	 * handler's switch recognises.
	 */
	private int PAYTYPESELECTED = 0;
	private final int ZFBPAYSELECTED = 1;
	private final int WXPAYSELECTED = 6;
	private final int YLPAYSELECTED = 5;
	private final int PAYWAY_JD = 9;
	private final int PAYWAY_WT = 33;

	private Date datejishi;
	TipDialog tipDialog;


	@Override
	protected void onLeftButtonClick(TextView tvLeft) {
		// Choosing "是" opens the order detail page with gateWays.orderno, or with the launch
		// orderno if gateways have not loaded.
		tipDialog = new TipDialog(UseCarOrderPayListActivity.this, "", "订单还未支付,是否确定返回？", new String[] { "是", "否" },
				new View.OnClickListener[] { new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissed before navigating so the dialog does not outlive the finished
						// activity.
						tipDialog.dismiss();
						startActivity(new Intent(mContext, UseCarOrderDetailActivity.class)
								.putExtra("tag", "UseCarOrderPayListActivity")
								.putExtra("orderno", gateWays != null ? gateWays.orderno : orderno));
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				} },
				2);
		tipDialog.show();
	}
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// 显示费用明细
		case R.id.rl_lookdetail:
			// The popup is missing until fillOrderInfo has run, so clicks before the data loads
			// are ignored.
			if (dialog_detailView != null) {
				dialog_detailView.setVisibility(View.VISIBLE);
				img_car_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.car_lucklist_open));
			}
			break;
		// 隐藏费用明细
		case R.id.bottom_seat_layout:
			if (dialog_detailView != null) {
				dialog_detailView.setVisibility(View.GONE);
				img_car_arrow.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.car_lucklist_close));
			}
			break;
		case R.id.btn_pay:
			// The index comes from the adapter's selection, which initPayList sets to 0, so the
			// first gateway is used unless the user taps another.
			String payTypeId = gateWay.get(paylistAdapter.getSelect()).id;
			try{
				JSONObject eventParams= new JSONObject();
				eventParams.putOpt("支付方式",gateWay.get(paylistAdapter.getSelect()).paytradename);
				eventParams.putOpt("倒计时已耗时间",(System.currentTimeMillis()-startTime)/1000L);
			}catch (Exception e){
				e.printStackTrace();
			}
			startPay(payTypeId);
			// For example, paytradename "6" parses to 6 and selects the WeChat branch when
			// parameters arrive.
			PAYTYPESELECTED = Integer.parseInt(gateWay.get(paylistAdapter.getSelect()).paytradename);
			break;
		default:
			break;
		}
	}
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.active_ifillpayinfo);
		setTitleBarDrawables("支付方式", R.drawable.head_back_left_white, 0);
		// Kept hidden until gateways load with status "0000"; a failed request hides it with GONE.
		paycontainer.setVisibility(View.INVISIBLE);
		initPayList();
		// Read before loadGateWays, which sends this value to the server.
		orderno = getIntent().getStringExtra("orderno");
		//重新获取支付方式，同时更新订单状态
		loadGateWays();
	}

	private void loadGateWays() {
		if(useCarNewServer==null){
			useCarNewServer = new OrderGatewayRequest();
		}
		if(progressDialog==null){
			progressDialog = new ProgressDialog(this, useCarNewServer);
		}
		useCarNewServer.queryGateways(orderno, new ResultHandler<GateWays>() {
			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();
			}

			@Override
			protected void handleSuccessMessage(GateWays gateWaysResult) {
				// Only status "0000" updates the screen; any other status leaves the container
				// hidden and shows no message.
				if("0000".equals(gateWaysResult.status)){
					gateWays = gateWaysResult;
					gateWay.clear();
					if (gateWaysResult.gateways != null) {
						gateWay.addAll(gateWaysResult.gateways);
					}
					// Errors from filling the order info, such as a non-numeric residuetime, are
					// swallowed so the gateway list is still shown.
					try {
						fillOrderInfo();
					}catch (Exception e){
						e.printStackTrace();
					}
					paylistAdapter.notifyDataSetChanged();
					paycontainer.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected void handleFailMessage(String failMessage) {
				MyApplication.reportEvent(failMessage);
				paycontainer.setVisibility(View.GONE);
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});

	}

	/**
	 * 启动微信支付
	 * 
	 * @param result
	 */
	private void startWxPay(String result) {
		req = new PayReq();
		req = new Gson().fromJson(result, PayReq.class);
		msgApi.registerApp(req.appId);// 将该app注册到微信
		msgApi.sendReq(req);
	}

	/**
	 * 查询支付结果
	 */
	private void queryPayResult() {
		// Reads gateWays.orderno, so this is reachable only after the gateways have loaded, as a
		// pay request also requires.
		server.queryPayResult(gateWays.orderno, new ResultHandler<PaysResult>() {

			@Override
			protected void dialogDissmiss(String msg) {
			}

			@Override
			protected void dialogShow(String msg) {
			}

			@Override
			protected void handleSuccessMessage(PaysResult result) {
				if ("1".equals(result.paystatus)) {// 支付成功
					// 取消正在等待支付结果的Dialog
					progressDialog.dismiss();
					Intent intent=new Intent(UseCarOrderPayListActivity.this,PaySuccessfulActivity.class);
					intent.putExtra("orderno", gateWays.orderno);
					intent.putExtra("totalprice", gateWays.totalprice);
					intent.putExtra("reachcityname", result.reachcityname);
					intent.putExtra("startcityname", result.departcityname);
					intent.putExtra("receivingtimeval", result.receivingtimeval);
					startActivity(intent);
					finish();
				} else {// 支付失败
					// 一分钟内继续查询支付结果
					if ((new Date().getTime() - datejishi.getTime()) < 60000L) {
						queryPayResult();
					} else {
						// 取消正在等待支付结果的Dialog
						progressDialog.dismiss();
						startActivityWithFlags(PayFailActivity.class, 0);
						finish();
					}
				}
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleFailMessage(String failMessage) {
				// A request failure goes straight to the failure page with no retry.
				startActivityWithFlags(PayFailActivity.class, 0);
				finish();
			}
		});

	}

	/*
	 * 支付结果回调后状余留一定时间去查询
	 */
	private void waitPayResult() {
		// Marks the start of the one-minute window that queryPayResult checks.
		datejishi = new Date();
		progressDialog.show("支付确认中...");
		queryPayResult();
	}

	/*
	 * 检测一卡通或者招行官网支付结果
	 */
	private void checkCmbPayResult(Intent intent) {
		// A non-empty "cmbpay" extra is taken as a finished payment and posts 7.
		if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("cmbpay"))) {
			sendMessageWhat(7);
		}
	}

	/**
	 * 填充订单信息并开始倒计时
	 */
	private void fillOrderInfo() {
		// Missing order data ends the screen, since every line below reads gateWays.
		if (gateWays == null || gateWays.gateways == null) {
			MyApplication.reportEvent("获取支付信息失败，请稍后再试");
			finish();
			return;
		}
		tv_departdate.setText(gateWays.departdateval);
		tv_departtime.setText(gateWays.departtime + "出发");
		tv_runtimeval.setText("行程" + gateWays.runtimeval);
		tv_startstation.setText(gateWays.startstationname);
		tv_endstation.setText(gateWays.endstationname);
		tv_businessname.setText(gateWays.vehicletypename);
		tv_vehicleno.setText(gateWays.passengernum + "人" + gateWays.scheduleflagval);
		tv_residuetime.setText(gateWays.residuetime);
        // residuetime is parsed as an int, made positive and multiplied by 60; for example, "-15"
        // becomes 15 and then 900.
        tv_residuetime.setTimes(Long.parseLong(String.valueOf(Math.abs(Integer.parseInt(gateWays.residuetime)))) * 60);
        tv_residuetime.isShowHMS(false, true, false);
		// Skips beginRun when the countdown is already running, so a reload does not start a
		// second one.
		if (!tv_residuetime.isRun()) {
			tv_residuetime.setRun(true);
            tv_residuetime.beginRun();
		}
		tv_residuetime.setCountDownTimeOverListener(this);
		tv_orderno.setText("订  单  号：" + gateWays.orderno);
		tv_statusval.setText("订单状态：" + gateWays.statusval);
		// The struck-through original price stays visible only when isdeduct is 1.
		if(gateWays.isdeduct!=1){
			tv_originalprice.setVisibility(View.GONE);
		}
		tv_allprice.setText(gateWays.userpay);
		tv_originalprice.setText("¥"+gateWays.totalprice);
		showFeeDetails();
	}

	/**
	 * 初始化支付方式列表
	 */
	private void initPayList() {
		// Paint.setFlags replaces all paint flags with the strike-through flag rather than adding
		// it.
		tv_originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		server = new CarOrderApi();
		paylistAdapter = new UseCarOrderPaylistAdapter(this, gateWay);
		lv_paylist.setAdapter(paylistAdapter);
		// Preselects the first row so the pay button always has a selection index.
		paylistAdapter.selectOne(0);
		lv_paylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {//选中点击的支付方式

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				paylistAdapter.selectOne(position);
			}
		});
		startTime = System.currentTimeMillis();
		try{
			JSONObject eventparames = new JSONObject();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 显示费用明细bottom_seat_layout
	 */
	private void showFeeDetails() {
		// 显示费用明细
		PopupWindowHelper popWinHelper = new PopupWindowHelper(this);
		// 创建popupwindow
		dialog_detailView = popWinHelper.showViewWithOptions(R.layout.view_fee_detail, false, true);
		// 为popup创建共有的关闭按钮
		LinearLayout bottom_seat = (LinearLayout) dialog_detailView.findViewById(R.id.bottom_seat_layout);
		// Each call inflates a fresh popup and appends one row per fee item; null items are
		// skipped, and null names or values are shown as empty text.
		LinearLayout fee_detail_content = (LinearLayout) dialog_detailView.findViewById(R.id.fee_detail_content);
		bottom_seat.setOnClickListener(UseCarOrderPayListActivity.this);
		List<GateWays.FeeItemResponse> list = gateWays.feeitemlist;
		if(list!=null && list.size()>0){
			for (GateWays.FeeItemResponse feeitemResponse : list) {
				if (feeitemResponse == null) {
					continue;
				}
				View view = View.inflate(UseCarOrderPayListActivity.this, R.layout.feelistitem, null);
				TextView tv_fee = (TextView ) view.findViewById(R.id.tv_fee);
				TextView tv_feevalue = (TextView) view.findViewById(R.id.tv_feevalue);
				tv_fee.setText(StringUtils.nullToEmpty(feeitemResponse.name));
				tv_feevalue.setText(StringUtils.nullToEmpty(feeitemResponse.value));
				fee_detail_content.addView(view);
			}
		}
	}

	private void startPay(String payTypeId) {
		if (payServer == null) {
			payServer = new PayTypeApi();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(UseCarOrderPayListActivity.this, payServer);
		}
		// The result callbacks land in the handler's getPayParamsSuccess or getPayParamsFail.
		payServer.requestPay(payTypeId, gateWays.orderno, handler);
	}

	public void sendMessageWhat(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendMessage(msg);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning with no data is treated as a failed payment.
		if (data == null) {
			sendMessageWhat(8);
		} else {
			// Result code 1024 is read as a JD result: the payStatus field of the "jdpay_Result"
			// JSON decides between 7, 8 or a message.
			if (1024 == resultCode) {
				String result = data.getStringExtra("jdpay_Result");
				try {
					JSONObject object = new JSONObject(result);
					String payScanStatus = object.getString("payStatus");
					if (JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(payScanStatus)) {
						sendMessageWhat(7);
					} else if (JdPayHelper.PAY_FAIL.equalsIgnoreCase(payScanStatus)) {
						sendMessageWhat(8);
					} else if (JdPayHelper.PAY_CANCEL.equalsIgnoreCase(payScanStatus)) {
						MyApplication.reportEvent("用户取消支付");
					} else if (JdPayHelper.PAY_NOTHING.equalsIgnoreCase(payScanStatus)) {
						MyApplication.reportEvent("用户无操作");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Other result codes read "pay_result" from the extras; only "success" and "fail"
				// post a message to the handler.
				Bundle bundle = data.getExtras();
				String result = bundle.getString("pay_result");
				if ("success".equalsIgnoreCase(result)) {
					sendMessageWhat(7);
				} else if ("fail".equalsIgnoreCase(result)) {
					sendMessageWhat(8);
				} else if ("cancel".equalsIgnoreCase(result)) {
					MyApplication.reportEvent("用户取消支付");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the WeChat API only if a WeChat payment was started.
		if (msgApi != null) {
			msgApi.detach();
			WxShareUtils.prepare();
		}
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		if (dialog_detailView != null) {
			// The popup view is removed through the WindowManager at once, so it does not outlive
			// the activity.
			windowManager.removeViewImmediate(dialog_detailView);
		}

		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent checks each new intent, while onStart rechecks the launch intent.
		checkCmbPayResult(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acts as a one-shot success flag: it is cleared before posting 7, so a later resume does
		// not post it again.
		if (GlobalState.lastCity != null && "success".equalsIgnoreCase(GlobalState.lastCity)) {
			GlobalState.lastCity = null;
			sendMessageWhat(7);
		}
		if(gateWays!=null){
			List<GateWay> list = gateWays.gateways;
			// A non-empty gateway list with residuetime exactly "0" shows the timeout dialog on
			// each resume.
			if(list!=null && list.size()>0 && String.valueOf(0).equals(gateWays.residuetime)){
				tipDialog = new TipDialog(UseCarOrderPayListActivity.this, "提示", "订单已超时，是否确认离开当前页面？", new String[]{"确定"}, new View.OnClickListener[]{new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						startActivityWithFlags(MainActivity.class, 0);
						finish();
						tipDialog.dismiss();
					}
				}});
				tipDialog.show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkCmbPayResult(getIntent());
	}

	@Override
	public void overtime() {
		// Called when the countdown ends; the timer is stopped, and the dialog's only button leads
		// to MainActivity and finishes this screen.
		tv_residuetime.stopRun();
		tipDialog = new TipDialog(UseCarOrderPayListActivity.this, "提示", "订单已超时，是否确认离开当前页面？", new String[]{"确定"}, new View.OnClickListener[]{new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivityWithFlags(MainActivity.class, 0);
				finish();
				tipDialog.dismiss();
			}
		}});
		tipDialog.show();

	}
}
