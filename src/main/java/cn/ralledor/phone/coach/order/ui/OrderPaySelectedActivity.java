/*
 * Shows the payment methods passed in by the calling screen as a single-choice list and turns
 * every payment outcome into a numbered Message for one handler. Outcomes arrive through
 * onActivityResult (the "pay_result" extra), through onResume (a WeChat result left in the static
 * CoachAppState.wxPayResult) or through postResult. On success (code 7) the handler stores the
 * paid order in CoachAppState, opens PayResultActivity and starts a 180-second countdown. Each
 * countdown tick posts 256 and the end posts 20, which finishes the screen. onDestroy stops the
 * timer and drops queued messages so none reach the handler afterwards.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.adapter.PayTypeAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.handler.PaySelectedHandler;
import cn.ralledor.phone.coach.order.server.OrderServer;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class OrderPaySelectedActivity extends BaseActivity {
	
	private ListView listview_paytype;

	/** 选中的支付类型 **/
	int PAYTYPESELECTED = 0;
	/**
	 * Id of the row tapped last, copied from its ViewHolder; PAYTYPESELECTED takes it only when
	 * that row has a radio button.
	 */
	int payTypeId;
	/** payType   1：支付宝，2：银联卡，5：银联全民付，6：微信   */
	private final int PAYWAY_ZFB = 1;
	private final int PAYWAY_YL = 2;
	private final int PAYWAY_YLQ = 5;
	private final int PAYWAY_WX = 6;
	
	ArrayList<WayOfPay> wayOfPay_list;
	private PayTypeAdapter adapter;
	
	Orders orders;
	OrderServer ps ;
	ProgressDialog pd ;
	
	/** 订单超时的标记  true为超时 */
	boolean payResultTimeout = false;
	/** 支付成功后的倒计时 */
	private CountDownTimer downTimeTrac;
	
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_coachpay_selected);
		setTitle("订单支付", R.drawable.top_btn_back_selector, 0);
		// 获得所有支付类型，并绑定到列表上
		ps = new OrderServer();
		pd = new ProgressDialog(OrderPaySelectedActivity.this, ps);
		
		Intent intent = getIntent();
		orders = (Orders) intent.getSerializableExtra("Orders");
		wayOfPay_list = (ArrayList<WayOfPay>) intent.getSerializableExtra("WayOfPaylist");
		// With a missing or empty list only a toast is shown: no adapter is set, so the list stays
		// blank and no row can be tapped.
		if (wayOfPay_list == null || wayOfPay_list.size() <= 0) {
			MyApplication.showToast("获取支付工具异常");
		} else {
			// Each row's tag must be a ViewHolder, because the click listener casts view.getTag()
			// to it.
			adapter = new PayTypeAdapter(this, R.layout.item_coachpaytype, wayOfPay_list, ViewHolder.class, this);
			listview_paytype.setAdapter(adapter);
			listview_paytype.setOnItemClickListener(itemClickListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks and the final post of 20, then clears every queued message (a null token
		// matches all of them).
		if (downTimeTrac != null) {
			downTimeTrac.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		String result = CoachAppState.wxPayResult;
		if (result != null && result.equalsIgnoreCase("success")) {
			// Reset before posting so a later resume does not report the same WeChat success a
			// second time.
			CoachAppState.wxPayResult = null;
			postResult(7, "微信支付成功");
		}
	}
	
	@Override
	public void setListenerAction(View v) {

	}
	
	// 用户项点击
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ViewHolder holder = (ViewHolder) view.getTag();

			payTypeId = holder.payTypeId;

			if (holder.rb_select != null) {
				PAYTYPESELECTED = payTypeId;
				holder.rb_select.setChecked(true);
				holder.rb_select.setButtonDrawable(R.drawable.bbus_payradio_btn_seted);
				// Only rows currently attached to the list are visited; every other visible radio
				// button is unchecked by reference comparison, so one row stays checked.
				for (int i = 0; i < parent.getChildCount(); i++) {
					ViewHolder ho = (ViewHolder) parent.getChildAt(i).getTag();
					if (ho != null && ho.rb_select != null) {

						if (ho.rb_select != holder.rb_select) {
							ho.rb_select.setChecked(false);
							ho.rb_select.setButtonDrawable(R.drawable.bbus_payradio_btn_unsel);
						}
					}
				}
			}

		}
	};

	final PaySelectedHandler handler = new PaySelectedHandler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 7:
				// 支付成功
				pd.setMessage("支付成功！");
				startCountdown();
				// Stored before PayResultActivity starts, with "Return" 0 and the order passed
				// along.
				CoachAppState.paidScheduleCode = orders.getSchedulecode();
				CoachAppState.paidOrderNo = orders.getOrderno();
				Intent intent = new Intent(OrderPaySelectedActivity.this, PayResultActivity.class);
				intent.putExtra("Return", 0);
				intent.putExtra("Orders", orders);
				startActivity(intent);
				break;
			case 2:
				pd.show((String) msg.obj);
				break;
			case 3:
				String msgStr = (String) msg.obj;
				// The text must contain a line break: it keeps what lies between the first and
				// last break, e.g. "a\nb\nc" gives "\nb" and then "b".
				msgStr = msgStr.substring(msgStr.indexOf("\n"), msgStr.lastIndexOf("\n")).replace("\n", "");
				MyApplication.showToast(msgStr);
				break;
			case 256:
				
				// arg1 carries the whole seconds left from onTick.
				int interval = msg.arg1;
				pd.interval(String.format("支付成功\n%d秒后调转回首页", interval));
				break;
			case 9:
				
				String reqStatus =  (String) msg.obj;
				// The literal text "null" is treated like a missing status; return leaves
				// handleMessage at once.
				if (reqStatus == null || reqStatus.equals("null")) {
					MyApplication.showToast("可能因为一些原因无法验证您的支付情况");
					return;
				}
				break;
			case 8:
				// 支付失败

				if (!"用户取消支付".equals(msg.obj)) {
					if ("支付宝客户端支付失败，请重新支付".equals(msg.obj)) {
						pd.error("支付失败");
					} else {
						pd.error("很抱歉，支付失败！");
					}
					
				}
				break;
			case 10:
				
				pd.cancel();
				String cancelReqStatus =  (String) msg.obj;
				if (cancelReqStatus == null || cancelReqStatus.equals("null")) {
					MyApplication.showToast("可能因为某些原因无法验证您的取消情况");
					break;
				}

				// Strips JSON quotes so a reply of "\"true\"" matches true; any other reply gives
				// no message.
				cancelReqStatus = cancelReqStatus.replace("\"", "");
				if (cancelReqStatus.equalsIgnoreCase("true")) {
					pd.success("取消成功");
					CoachAppState.cachedOrders.clear();
					finish();

					MyApplication.showToast("取消成功，请到订单中心查看");
				}
				break;
			case 20:
				// 倒计时结束
				pd.dismiss();
				finish();
				break;
			}

		}
	};
	
	/** 调用微信支付接口*/
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
	PayReq payReq;
	final void startWxPay(String ysStr) {
		// Turns single quotes into double quotes so Gson can parse the text, e.g. {'appId':'x'}
		// becomes {"appId":"x"}; the app is registered with the parsed appId before the request is
		// sent.
		String rstr = ysStr.replace("'", "\"");
		payReq = new PayReq();
		payReq = new Gson().fromJson(rstr, PayReq.class);
		wxApi.registerApp(payReq.appId);
		wxApi.sendReq(payReq);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No result data counts as failure; its text is not the cancel text, so the error dialog
		// is shown.
		if (data == null) {
			postResult(8, "支付失败");
			return;
		}
		// Matching ignores case: success posts 7, fail posts 8, cancel only shows a toast and any
		// other value is ignored.
		if (data.getStringExtra("pay_result") != null) {
			// 获得返回信息
			String result = data.getStringExtra("pay_result");
			if (result != null) {
				if (result.equalsIgnoreCase("success")) {
					// 成功后转发
					postResult(7, result);
					return;
				}
				if (result.equalsIgnoreCase("fail")) {
					postResult(8, result);
					return;
				}
				if (result.equalsIgnoreCase("cancel")) {
					MyApplication.showToast("用户取消支付");
				}
			}
		}
	}
	
	/**
	 * Queues the code and payload on handler; the work happens in handleMessage when the message
	 * is dispatched.
	 */
	public void postResult(int instr, Object obj) {
		Message msg = Message.obtain();
		msg.what = instr;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	final void startCountdown() {
		// Runs for 180 s (180*1000L = 180000 ms) and ticks once a second. Each tick posts 256 and
		// the finish posts 20, which closes this screen.
		downTimeTrac = new CountDownTimer(180*1000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				int time;
				// Integer division drops the remainder, e.g. 179500 ms becomes 179 seconds.
				time = new Long(millisUntilFinished / 1000L).intValue();
				Message msg = Message.obtain();
				msg.what = 256;
				msg.arg1 = time;
				handler.sendMessage(msg);
			}

			@Override
			public void onFinish() {
				Message msg = Message.obtain();
				msg.what = 20;
				handler.sendMessage(msg);
			}

		};
		downTimeTrac.start();
	}
	
	
	
	String paySuccessStr = "支付成功";

    /**
     * 支付方式一行，字段名与布局 item_coachpaytype 中的控件 id 相同；payTypeId 为该行的支付方式 id。
     */
    public static class ViewHolder {
        public TextView tv_head_paytype;
        public TextView tv_activite_tip;
        public TextView tv_bottom_paytype;
        public android.widget.ImageView iv_left_paytype;
        public android.widget.RadioButton rb_select;
        public int payTypeId;
    }
}
