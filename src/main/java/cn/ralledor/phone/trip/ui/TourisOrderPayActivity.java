/*
 * Runs the payment screen for a trip order: it loads the order's pay info, shows prices, a payment
 * countdown and the offered pay ways, then starts the chosen pay SDK. initData fetches the pay
 * info, whose handler fills tripOrderPayInfo and calls showOrderInfo. A pay click sends
 * getPayParams through the shared handler, and handlePayParams picks the SDK by PAYTYPESELECTED.
 * SDK results come back through onActivityResult, onResume and onNewIntent, which all funnel into
 * postPayMessage and the same handler. When the countdown ends, the order is returned through the
 * server and the screen closes.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import alipay.AliPayHelper;
import cn.ralledor.phone.app.net.BaseHandler;
import app.misc.JdPayHelper;
import cn.ralledor.phone.app.tool.UnionPayHelper;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ConfirmDialog;
import cn.ralledor.phone.app.util.JsonParser;
import cn.ralledor.phone.app.util.LogUtil;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.coach.order.server.PayResultHandler;
import cn.ralledor.phone.coach.order.bean.NetComResult;
import cn.ralledor.phone.common.ui.NetcomPayActivity;
import cn.ralledor.phone.trip.adapter.PayTypeAdapter;
import cn.ralledor.phone.trip.server.TripPayServer;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.PayResultVo;
import cn.ralledor.phone.trip.bean.PayWay;
import cn.ralledor.phone.trip.bean.ReturnOrderVo;
import cn.ralledor.phone.trip.bean.TripOrderPayInfo;
import cn.ralledor.phone.trip.view.MyTimeTextView;
import cn.ralledor.phone.weixin.WeixinHelper;

import com.google.gson.Gson;
import com.ta.TaInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the countdown listener in showOrderInfo, so overtime fires when the payment window
 * shown in pay_time runs out.
 */
public class TourisOrderPayActivity extends BaseTranslucentActivity implements MyTimeTextView.CountDownTimeOverListener {
	@TaInject
	private Button btn_orderpay;
	@TaInject
	private TextView tv_orderdetail,tv_price_online;
	private TextView play_time,tv_producname,tv_order_price,tv_coupon_price,tv_orderno,tv_should_price;
	private MyTimeTextView pay_time;
	private LinearLayout ll_detail_layout;
	/**
	 * Created on the first pay click; the same instance later runs the pay-result query in
	 * confirmPayResult.
	 */
	private TripPayServer payServer;
	private ProgressDialog progressDialog;
	/**
	 * Order number from the launching intent, used to load pay info, return the order on timeout
	 * and fill the failure result.
	 */
	String orderno;
	/**
	 * When it equals "makeorder" (ignoring case), leaving the screen also opens the order detail
	 * page.
	 */
	String from;
	ConfirmDialog tipDialog;
	private TripServer tripServer;
	private ListViewInScrollView lv_paylist;
	/**
	 * Backing list of the pay-way adapter, refilled from the pay info in showOrderInfo.
	 */
	private List<PayWay> payway_list;
	private PayTypeAdapter payTypeAdapter;
	private TripOrderPayInfo tripOrderPayInfo;
	/**
	 * Pay-way id chosen at the last pay click; confirmPayResult reuses it for the result query.
	 */
	private String topayinfoid;
	IWXAPI msgApi = null;
	PayReq wxreq;
	/**
	 * Set together with the adapter selection in itemClickListener and showOrderInfo, so the SDK
	 * branch in handlePayParams matches the list row whose id went to getPayParams.
	 */
	private int PAYTYPESELECTED = 0;// 1支付宝 2银联支付 5 云闪付 6微信支付 9京东支付
	private final int PAYWAY_ZFB = 1;
	private final int PAYWAY_YL = 2;
	private final int PAYWAY_YLQ = 5;
	private final int PAYWAY_WX = 6;
	private final int PAYWAY_JD = 9;
	private final int PAYWAY_WT = 33;
	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		setTitle("订单支付", R.drawable.back, 0);
		setContentView(R.layout.activity_trip_orderpay);
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Also checked here so that an extra already on the launching intent is seen, not only one
		// delivered later through onNewIntent.
		checkCmbPayResult(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		checkCmbPayResult(intent);
	}

	/**
	 * Any non-empty "cmbpay" extra counts as a success; its value is not inspected.
	 */
	private void checkCmbPayResult(Intent intent) {
		if (intent != null) {
			if (StringUtils.isNotEmpty(intent.getStringExtra("cmbpay"))) {
				postPayMessage(7, "一网通支付成功");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared result is cleared before posting, so a single stored result yields only one
		// success message even over repeated resumes.
		if(CoachHolder.weixinPayResult != null && "success".equalsIgnoreCase(CoachHolder.weixinPayResult)){
			CoachHolder.weixinPayResult = null;
			postPayMessage(7, "微信支付成功");
		}
	}


	@Override
	protected void onDestroy() {
		// msgApi exists only after a pay attempt reached handlePayParams with the WeChat branch,
		// so detaching and releasing happen only in that case.
		if (msgApi != null) {
			msgApi.detach();
			WeixinHelper.release();
		}
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/* 结果处理： 成功 fail 失败  cancel 取消 */
		if (data==null) {
			postPayMessage(8, "支付失败");
		} else if (data.getStringExtra("pay_result") != null) {
			String str = data.getStringExtra("pay_result");

			if(str!=null){
				if("success".equalsIgnoreCase(str)){
					postPayMessage(7, str);
				}else if("fail".equalsIgnoreCase(str)){
					postPayMessage(8, str);
				}else if("cancel".equalsIgnoreCase(str)){
					MyApplication.showToast("用户取消支付");
				}
			}

		}else if(1024==resultCode){
			String result=data.getStringExtra("jdpay_Result");
			try {
				JSONObject js=new JSONObject(result);
				String status=js.getString("payStatus");
				if(JdPayHelper.PAY_SUCCESS.equalsIgnoreCase(status)){
					postPayMessage(7, status);
				}else if(JdPayHelper.PAY_FAIL.equalsIgnoreCase(status)){
					postPayMessage(8, status);
				}else if(JdPayHelper.PAY_CANCEL.equalsIgnoreCase(status)){
					MyApplication.showToast("用户取消支付");
				}else if(JdPayHelper.PAY_NO_ACTION.equalsIgnoreCase(status)){
					MyApplication.showToast("用户无操作");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Code 7 is used on every success path in this class and 8 on every failure path; the text
	 * travels in msg.obj.
	 */
	private void postPayMessage(int result, String str) {
		Message msg = Message.obtain();
		msg.what = result;
		msg.obj = str;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 调用微信SDK的接口，启动微信App
	 */

	private void startWxPay(String param) {
		// Expects JSON holding a "paymode" string; if parsing fails, the raw parameter is used as
		// the pay request instead.
		try {
			JSONObject object = new JSONObject(param);
			param = object.getString("paymode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Single quotes are turned into double quotes so Gson can read the text as JSON, e.g.
		// {'appId':'x'} becomes {"appId":"x"}.
		String wxpayParams = param.replace("'", "\"");
		wxreq = new PayReq();
		Gson gson = new Gson();
		wxreq = gson.fromJson(wxpayParams, PayReq.class);
		// msgApi must already exist; handlePayParams creates it before calling here.
		msgApi.registerApp(wxreq.appId);
		msgApi.sendReq(wxreq);
	}


	private void initData() {
		orderno=getIntent().getStringExtra("orderno");
		from=getIntent().getStringExtra("from");
		// The request is asynchronous; the list adapter below starts empty and is filled when the
		// pay info arrives.
		loadPayInfo(orderno);
		payway_list = new ArrayList<PayWay>();
		payTypeAdapter = new PayTypeAdapter(this, R.layout.cutom_paytype_item, payway_list, PayTypeAdapter.ViewHolder.class, this);
		lv_paylist.setAdapter(payTypeAdapter);
		lv_paylist.setOnItemClickListener(itemClickListener);

	}


	/**
	 * Tapping a row stores that pay way's type code and marks the row selected; nothing is sent
	 * until the pay button is clicked.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PayWay pw = payway_list.get(position);
			PAYTYPESELECTED = pw.paytradename;
			payTypeAdapter.selectOne(position);
		}
	};
	private void showOrderInfo(){
	   // Without loaded data nothing is shown and the pay-way list stays empty.
	   if(tripOrderPayInfo==null || tripOrderPayInfo.getData()==null){
		   return;
	   }
		try{
			tv_price_online.setText("￥"+tripOrderPayInfo.getData().getPayPrice());
			tv_orderno.setText(tripOrderPayInfo.getData().getOrderCode());
			tv_producname.setText(tripOrderPayInfo.getData().getGoodsName());
			play_time.setText(tripOrderPayInfo.getData().getPlayDate());
			tv_order_price.setText("￥"+tripOrderPayInfo.getData().getRealPrice());
			tv_coupon_price.setText("-￥"+tripOrderPayInfo.getData().getSubtractPrice());
			tv_should_price.setText("￥"+tripOrderPayInfo.getData().getPayPrice());
			// The server value is divided by 1000 before being passed to the countdown, e.g.
			// "900000" becomes 900; a blank value becomes 0.
			String left_time = tripOrderPayInfo.getData().getLeftPayTime();
			if (StringUtils.isBlank(left_time)) {
				left_time = "0";
			}
			pay_time.setTimes(Long.parseLong(left_time) / 1000);
			if (pay_time.isRun() == false) {
				pay_time.setRun(true);
				pay_time.beginRun();
			}
			pay_time.setCountDownTimeOverListener(this);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}

		if(tripOrderPayInfo.getData().getPayStr()==null || tripOrderPayInfo.getData().getPayStr().size()<=0){
			MyApplication.showToast("获取支付列表异常");
		}else{
			try {
				payway_list.clear();
				payway_list.addAll(tripOrderPayInfo.getData().getPayStr()); // 将原来的支付列表覆盖
				// The first pay way is preselected, so a user can pay without tapping the list.
				PAYTYPESELECTED = payway_list.get(0).paytradename;// 给个默认选择支付方式
				payTypeAdapter.selectOne(0);
				payTypeAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	@Override
	protected void titleLeftonClick(TextView v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The first button gives up payment, logs an analytics event, opens the order detail when
		// the screen came from "makeorder" and closes this screen. The second only closes the
		// dialog.
		tipDialog = new ConfirmDialog(
				this,
				"提示",
				"你的支付尚未完成，是否放弃支付？",
				new String[] { "取消支付", "继续支付" },
				new View.OnClickListener[] { new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(TourisOrderPayActivity.this, "btn_trip_cancelorder");
						if("makeorder".equalsIgnoreCase(from)){
							Intent intent = new Intent();
							intent.setClass(TourisOrderPayActivity.this,TripOrderDetailActivity.class);
							intent.putExtra("orderno", orderno);
							intent.putExtra("frompaylist", 1);
							startActivity(intent);
						}
						finish();
						tipDialog.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				} });
		tipDialog.show();

	}

	@Override
	public void setListenerAction(View v) {
		int i = v.getId();
		// Toggles the price detail block and swaps the label and arrow icon to match its new
		// state.
		if (i == R.id.tv_orderdetail){
			if(ll_detail_layout.getVisibility()==View.VISIBLE){
				tv_orderdetail.setText("展开详情");
				ll_detail_layout.setVisibility(View.GONE);
				tv_orderdetail.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_pricebottom_down,0);
			}else{
				tv_orderdetail.setText("收起详情");
				ll_detail_layout.setVisibility(View.VISIBLE);
				tv_orderdetail.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_pricebottom_up,0);
			}

		}else if(i==R.id.btn_orderpay){
			int selPosition = payTypeAdapter.getSelect();
			// The adapter's selection must be a valid index into payway_list; a negative value
			// means nothing is selected.
			if(selPosition<0 || selPosition>= payway_list.size()){
				MyApplication.showToast("请选择支付方式");
			}else{
				topayinfoid = payway_list.get(selPosition).id;
				String lowerName = payway_list.get(selPosition).paytradenameval;
				startPay(topayinfoid);
			}
		}

	}





	/**
	 * Receives both the pay-parameter reply and the pay-result query reply, plus the codes 7 and 8
	 * posted from postPayMessage.
	 */
	private final PayResultHandler handler = new PayResultHandler() {
		@Override
		public void onPayStart() {

		}

		@Override
		protected void handleResultFail() {
			Intent intent = new Intent(TourisOrderPayActivity.this, TripPayResultActivity.class);
			PayResultVo resultvo= new PayResultVo();
			resultvo.orderCode = orderno;
			intent.putExtra("resultvo", resultvo);
			intent.putExtra("status", 0);
			startActivity(intent);
			finish();
		}

		// Queries the result by the loaded order code and the pay-way id from the last pay click,
		// with this same handler receiving the answer.
		@Override
		public void confirmPayResult(String orderno) {
			MobclickAgent.onEvent(TourisOrderPayActivity.this,"btn_trip_pay");
			progressDialog.show("支付确认中...");
			payServer.queryPayResult(tripOrderPayInfo.getData().getOrderCode(), topayinfoid, TourisOrderPayActivity.this.handler);
		}

		@Override
		public void showPayTip(String param) {
			if(!StringUtils.isEmpty(param)){
				MyApplication.showToast(param);
			}
		}

		@Override
		protected void dialogDissmiss(String what) {
			progressDialog.dismiss();
		}

		@Override
		protected void dialogShow(String what) {

		}


		@Override
		protected void handleResultSuccess(Object obj) {
			try {
				// The reply must be a JSON string; any parse or cast error falls back to the same
				// status-0 page that handleResultFail shows.
				PayResultVo resultvo = JsonParser.fromJson((String) obj, PayResultVo.class);
				Intent intent = new Intent(TourisOrderPayActivity.this, TripPayResultActivity.class);
				intent.putExtra("resultvo", resultvo);
				intent.putExtra("status", 1);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent = new Intent(TourisOrderPayActivity.this, TripPayResultActivity.class);
				PayResultVo resultvo= new PayResultVo();
				resultvo.orderCode = orderno;
				intent.putExtra("resultvo", resultvo);
				intent.putExtra("status", 0);
				startActivity(intent);
				finish();
			}
		}
		@Override
		public void handlePayFail(String param) {
			MyApplication.showToast(param);
		}

		@Override
		protected void onPayTimeout() {

		}

		@Override
		protected void onPayCancel() {

		}

		@Override
		public void handlePayParams(String param) {
			String payparam;
			switch(PAYTYPESELECTED){
			case PAYWAY_ZFB:
				// The pay string is taken from a "string" field when the reply is JSON, otherwise
				// the whole reply is used; it is then URL-decoded as UTF-8.
				try {
					JSONObject object = new JSONObject(param);
					payparam = object.getString("string");
				} catch (JSONException e) {
					payparam = param;
					e.printStackTrace();
				}
				AliPayHelper alipayhelper = new AliPayHelper();
				try {
					alipayhelper.pay(TourisOrderPayActivity.this, URLDecoder.decode(payparam, "UTF-8"), this, 11);
				} catch (Exception e) {
					e.printStackTrace();
					postPayMessage(8, "支付异常");
				}

				break;
				// Both types use the same union-pay call; any exception is reported as the client
				// not being installed.
				case PAYWAY_YLQ:
				case PAYWAY_YL:
					try {
						JSONObject object = new JSONObject(param);
						payparam = object.getString("string");
					} catch (JSONException e) {
						payparam = param;
						e.printStackTrace();
					}
					try {
						UnionPayHelper.pay(TourisOrderPayActivity.this, payparam);
					} catch (Exception e) {
						MyApplication.showToast("请先安装云闪付客户端");
						e.printStackTrace();
					}
				break;
				case PAYWAY_WX:
					payparam = param;
					// The WeChat API is created lazily and kept for later attempts; onDestroy
					// detaches it.
					if (msgApi == null) {
						msgApi = WXAPIFactory.createWXAPI(mContext, null);
					}
					if (!msgApi.isWXAppInstalled()) {
						MyApplication.showToast("该手机没有安装微信客户端");
						return;
					}
					try {
						startWxPay(payparam);
					} catch (Exception e) {
						e.printStackTrace();
						postPayMessage(8, "支付异常");
					}
					break;
				case PAYWAY_JD:
					// The whole reply is passed to the helper without extracting any field.
					if(StringUtils.isNotEmpty(param)){
						JdPayHelper jdp=new JdPayHelper();
						try {
							jdp.pay(TourisOrderPayActivity.this, param);
						} catch (Exception e) {
							MyApplication.showToast("获取支付数据异常");
						}
					}else
					{
						MyApplication.showToast("获取支付数据异常");
					}
					break;
				case PAYWAY_WT:
					// Reads the "string" field as NetComResult JSON and opens NetcomPayActivity
					// with its app and web parameters and URLs, passing this class name along;
					// errors are only logged.
					if(StringUtils.isNotEmpty(param)) {
						try {
							JSONObject object = new JSONObject(param);
							NetComResult netComResult = new Gson().fromJson(object.optString("string"), NetComResult.class);
							Intent intent = new Intent(TourisOrderPayActivity.this, NetcomPayActivity.class);
							intent.putExtra("className", getClass().getName());
							intent.putExtra("appPayParams", netComResult.appjsonRequestData);
							intent.putExtra("webPayParams", netComResult.h5jsonRequestData);
							intent.putExtra("actionUrl", netComResult.actionUrl);
							intent.putExtra("returnUrl", netComResult.returnUrl);
							startActivity(intent);
						} catch (Exception e) {
							LogUtil.log("woxx",e.getMessage());
						}
					}else
					{
						MyApplication.showToast("获取支付数据异常");
					}
			}
		}




	};


	/**
	 * Creates the pay server and progress dialog on first use; the dialog may already exist from
	 * loadPayInfo.
	 */
	private void startPay(String topayinfoid) {
		if (payServer == null) {
			payServer = new TripPayServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this,payServer);
		}
		progressDialog.show();
		payServer.getPayParams(tripOrderPayInfo.getData().getOrderCode(), tripOrderPayInfo.getData().getPayPrice(), topayinfoid, handler);

	}


	/**
	 * The reply arrives in the anonymous handler; null or data-less info is ignored, leaving the
	 * screen without prices or pay ways.
	 */
	private void loadPayInfo(String travel_no) {
		if (tripServer == null) {
			tripServer = new TripServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this,tripServer);
		}
		tripServer.getPayInfo(travel_no, new BaseHandler() {
			protected void handlePayInfo(TripOrderPayInfo obj) {
				
				if(obj!=null && obj.getData()!=null){
					tripOrderPayInfo=obj;
					showOrderInfo();
				}
			}
			@Override
			protected void handleFailMessage(String failMessage) {
				MyApplication.showToast(failMessage);
			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				handlePayInfo((TripOrderPayInfo)obj);
			}
			@Override
			protected void dialogDissmiss(String what) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String what) {
				progressDialog.show();
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}



	/* (non-Javadoc)
	 * @see cn.ralledor.phone.trip.view.MyTimeTextView.CountDownTimeOverListener#overtime()
	 */
	@Override
	public void overtime() {
		// The run flag is cleared before the return request so the countdown is marked stopped.
		pay_time.setRun(false);
		queryOrderResult();
	}
	/**
	 * Returns the order on the server, then leaves the screen the same way whether the request
	 * succeeds or fails: the order detail page when the screen came from "makeorder", then finish.
	 */
	private void queryOrderResult(){
		if(tripServer==null){
			tripServer=new TripServer();
		}
		tripServer.returnOrder(orderno, new BaseHandler() {
			protected void handleReturnOrder(ReturnOrderVo obj) {
				if("makeorder".equalsIgnoreCase(from)){
					Intent intent = new Intent();
					intent.setClass(TourisOrderPayActivity.this,TripOrderDetailActivity.class);
					intent.putExtra("orderno", orderno);
					intent.putExtra("frompaylist", 1);
					startActivity(intent);
				}
				finish();
			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				handleReturnOrder((ReturnOrderVo)obj);
			}
			@Override
			protected void handleFailMessage(String failMessage) {
				if("makeorder".equalsIgnoreCase(from)){
					Intent intent = new Intent();
					intent.setClass(TourisOrderPayActivity.this,TripOrderDetailActivity.class);
					intent.putExtra("orderno", orderno);
					intent.putExtra("frompaylist", 1);
					startActivity(intent);
				}
				finish();
			}
		});
	}
}
