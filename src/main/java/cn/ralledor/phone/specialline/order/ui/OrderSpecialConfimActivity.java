/*
 * Shows a newly created special-line order for confirmation and counts down the time left to pay
 * for it. On creation it reads the ReturnCreateOrder passed in the intent and fills the labels
 * from its CreateOrderInfoVO. It then starts a one-second CountDownTimer: each tick rewrites
 * tv_remaintime, and the timer's end closes the screen. The pay button passes the order number to
 * SpeciallinePayListActivity. The title's right action opens a dialog whose confirm button closes
 * the screen. The back key is ignored, and the timer is cancelled in onDestroy.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.specialline.order.server.OrderServer;
import cn.ralledor.phone.specialline.order.bean.CreateOrderInfoVO;
import cn.ralledor.phone.specialline.order.bean.ReturnCreateOrder;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 专线订单确认界面
 */
public class OrderSpecialConfimActivity extends BaseActivity {
	private OrderServer orderServer;
	private ReturnCreateOrder returnCreateOrder;
	@com.ta.a.b
	Button btn_make_appointment;
	LinearLayout time_in;
	LinearLayout time_out;

	@com.ta.a.b
	private TextView title_left;
	@com.ta.a.b
	private TextView tv_remaintime; // 剩余支付时间

	@com.ta.a.b
	private TextView tv_facilitator;//班车次及机构
	@com.ta.a.b
	private TextView tv_orderno;//订单编号
	@com.ta.a.b
	private TextView tv_datetime;//出发时间
	@com.ta.a.b
	private TextView tv_dateweek;//星期几
	@com.ta.a.b
	private TextView tv_money;// 车票单价
	@com.ta.a.b
	private TextView tv_startname; // 起点
	@com.ta.a.b
	private TextView tv_startdatehour; // 起点时间
	@com.ta.a.b
	private TextView tv_distance;// 路程
   	@com.ta.a.b
	private TextView tv_image_identifying;//班车状态
	@com.ta.a.b
	private TextView tv_reach_name; // 终点
	@com.ta.a.b
	private TextView tv_reach_hour; // 到达时间
	@com.ta.a.b
	private TextView tv_allprice;// 总价
	@com.ta.a.b
	private TextView tv_tick_insurem; //包含车票张数和保险张数
	private TextView tv_jian;    // 优惠金额
	private TextView tv_realpay; //实时应付金额

	private View v_dashline;
	CountDownTimer downTimer;
	TipDialog tipDialog;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.orderspecialconfimactivity);
		setTitle("订单确认", "", "取消", 0, 0);
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initOrderServer();
		// Order matters: initReturnOrder must run before showOrderInfo and startCountDown, which
		// both read returnCreateOrder. startCountDown also assigns downTimer, which onDestroy
		// later cancels.
		initReturnOrder();
		showOrderInfo();
		startCountDown();
	}

	@Override
	protected void titleRightonClick(TextView v) {
		showTipDialog();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so onTick and onFinish no longer update or finish a destroyed activity.
		// downTimer is only assigned in onCreateFinish.
		downTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_make_appointment:
			MobclickAgent.onEvent(this, "btn_specialline_payorder");
			goToPayList();
			break;
		//返回按钮
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void initOrderServer() {
		orderServer = new OrderServer();
	}

	// 去支付选择页面
	public void goToPayList() {

		// Only the order number is put in the intent, under the key "orderno".
		String orderid =returnCreateOrder.getCreateorderinfovo().getOrderno();
		String realpay =returnCreateOrder.getCreateorderinfovo().getRealpay();
		Intent intent =new Intent();
		intent.setClass(this, SpeciallinePayListActivity.class);
		intent.putExtra("orderno", orderid);
		startActivity(intent);
		
	}

	// 设置返回订单信息
	private void initReturnOrder() {
		// The caller must put a Serializable ReturnCreateOrder under the "returnCreateOrder"
		// extra; every later step reads this field.
		returnCreateOrder = (ReturnCreateOrder) getIntent().getSerializableExtra("returnCreateOrder");
	}

	// 显示订单信息
	private void showOrderInfo() {
		// Shows the raw remaining-time number only until the first timer tick replaces it with
		// mm:ss text.
		tv_remaintime.setText(StringUtils.nullToEmpty("" + returnCreateOrder.getRemaintime()));
		CreateOrderInfoVO orderinfovo = returnCreateOrder.getCreateorderinfovo();
		// A missing detail object is replaced by an empty one, so each label below gets the
		// nullToEmpty result of a null getter.
		if(orderinfovo==null){
			orderinfovo=new CreateOrderInfoVO();
		}
		
		//公司
		tv_facilitator.setText(StringUtils.nullToEmpty(orderinfovo.getOrgname()));
		//订单编号
		tv_orderno.setText(StringUtils.nullToEmpty(orderinfovo.getOrderno()));
		
		//出发时间
		tv_datetime.setText(StringUtils.nullToEmpty(orderinfovo.getDepartdate()));
		tv_dateweek.setText(StringUtils.nullToEmpty(orderinfovo.getDepartdateval()));
		
		
		
		//车票单价
	    tv_money.setText(StringUtils.nullToEmpty(orderinfovo.getLineprice()));
		
		// 起点及出发时间
		tv_startname.setText(StringUtils.nullToEmpty(orderinfovo.getDepartname()));
		tv_startdatehour.setText(StringUtils.nullToEmpty(orderinfovo.getDeparttime()));
		//路程
		tv_distance.setText(StringUtils.nullToEmpty(orderinfovo.getRangekmval()));
		//班车状态
		tv_image_identifying.setText(StringUtils.nullToEmpty(orderinfovo.getScheduleflagval()));
		
		// 终点及到达时间
		tv_reach_name.setText(StringUtils.nullToEmpty(orderinfovo.getReachname()));
		
		
		tv_reach_hour.setText(StringUtils.nullToEmpty(orderinfovo.getReachtime()));
		//总价
		tv_allprice.setText(StringUtils.nullToEmpty(orderinfovo.getTotalprice()));
		// Builds the count line; for example, 2 tickets and 1 insurance give "(含车票2张，保险1张)".
		tv_tick_insurem.setText("(含车票" + StringUtils.nullToEmpty(orderinfovo.getTicketcount()) + "张，保险"
				+ StringUtils.nullToEmpty(orderinfovo.getInsurenum()) + "张)");
		// 活动优惠金额
		String couponamount = orderinfovo.getCouponamount();
		tv_jian.setText(StringUtils.nullToEmpty(couponamount));
		// 实际支付金额
		String realpay = orderinfovo.getRealpay();
		tv_realpay.setText(StringUtils.nullToEmpty(realpay));

		
	}

	private final String other = "订单即将取消，请您谨慎选择！";
	/**
	 * Asks the server to cancel this order, passing the reason code straight through. Whatever the
	 * server posts to ordercancel_handler closes the screen.
	 */
	final void cancelOrder(int retreatCase) {
		String orderno =returnCreateOrder.getCreateorderinfovo().getOrderno();
		orderServer.cancelOrder(orderno, ordercancel_handler, retreatCase);

	}
	public void startCountDown() {
		// getRemaintime() is treated as minutes: multiplied by 1000 and then by 60. For example,
		// 15 gives 900000 ms, counted down one second per tick.
		long time = returnCreateOrder.getRemaintime() * 1000L;
		time = time * 60;
		downTimer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down; for example, 899400 ms gives 899, shown as
				// 14:59.
				long l = millisUntilFinished / 1000;
				updateRemainTime(l);
			}

			@Override
			public void onFinish() {
				finish();
			}
		};
		downTimer.start();
	}
	// 以 分:秒 显示剩余时间
	final void updateRemainTime(long time) {
		// Splits seconds into minutes and seconds. For example, 125 gives 2 and 5, padded to
		// "02:05". Minutes are not capped, so 6000 seconds shows "100:00".
		long minutes = time / 60;
		long seconds = time % 60;
		
		DecimalFormat format = new DecimalFormat("00");
		String text = format.format(minutes) + ":" + format.format(seconds);
		tv_remaintime.setText(text);
		
	}
	
	/************** 订单取消 处理 ****************/
	private final Handler ordercancel_handler = new Handler() {
		// Any message ends the activity; its content is never inspected.
		public void dispatchMessage(Message msg) {
			finish();
		}
	};
	
	private void showTipDialog(){
		// The dialog is built once and reused on later presses. Its first button only dismisses
		// it; the second ("确定") finishes the activity.
		if(tipDialog==null){
			tipDialog=new TipDialog(this, "友情提示",other 
					, new String[]{"返回","确定"},  
					new View.OnClickListener[]{
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							tipDialog.dismiss();
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finish();
						}
					}
						});
			
		}
		tipDialog.show();
	}
	
}
