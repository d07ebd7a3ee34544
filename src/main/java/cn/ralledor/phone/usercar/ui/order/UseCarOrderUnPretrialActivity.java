/*
 * Waits on an order under review and polls its state. The order comes from the intent as a
 * CreateOrderResponse or an OrderDetail and is shown at once; onResume then posts UPDATE_ORDER
 * with no delay, RouteCallback runs queryOrderDetail on that message, and the same callback
 * receives the result and posts the message again after 5000 ms. A result in status "1", "4" or
 * "5" starts the next screen and finishes this one, while onPause and finish remove queued
 * messages and cancel the server so polling stops off screen.
 */
package cn.ralledor.phone.usercar.ui.order;

import cn.ralledor.phone.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResponse;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import android.os.Message;

/**
 * 用车待审核界面
 */
public class UseCarOrderUnPretrialActivity extends BaseActivity {
	TextView tv_pretrialtimeout;

	@Override
	public void onCreateFinish() {
		initViews();
		loadOrderFromIntent();
	}

	@Override
	public void finish() {
		// Nulling the handler after clearing it makes a later onResume skip restarting the poll.
		if(null != handler){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(null != orderserver){
			// Cancels the server's work before finishing, as onPause does.
			orderserver.cancel(true);
		}
		super.finish();
	}

	@Override
	protected void titleLeftonClick(TextView v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// When opened with from set to "citycarapply", Back goes to HomeGroupActivity through
		// startOneActivity instead of the previous screen; the title's left button takes the same
		// path.
		if("citycarapply".equals(from)){
			startOneActivity(HomeGroupActivity.class);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(null != handler){
			// Removing the queued message breaks the 5-second cycle; the next onResume starts it
			// again.
			handler.removeCallbacksAndMessages(null);
		}
		if(null != orderserver){
			orderserver.cancel(true);
		}
	}

	private final static int UPDATE_ORDER = 100;

	@Override
	protected void onResume() {
		super.onResume();
		if(null != handler){
			// A zero delay runs the first query as soon as the message loop gets to it, rather
			// than after 5 seconds.
			handler.sendEmptyMessageDelayed(UPDATE_ORDER, 0);
		}
	}

	@Override
	public void setListenerAction(View view) {

	}

	/**
	 * Serves both to schedule UPDATE_ORDER and as the result callback of searchOrderDetail, which
	 * is what links each result to the next scheduled query.
	 */
	MessageHandler<SeachorderdetailResult> handler = new RouteCallback(this);

	/**
	 * 加载数据
	 */
	private void loadOrderFromIntent() {
		createOrderResponse = (CreateOrderResponse) getIntent().getSerializableExtra("createorderresponse");
		from = getIntent().getStringExtra("from");
		// If both extras are present, the OrderDetail block runs second, so its text and
		// identifiers replace those from the CreateOrderResponse. These three identifiers are what
		// the cancel screen receives.
		if (null != createOrderResponse) {
			showCreateOrderResponse(createOrderResponse);
			orderno = StringUtils.safeString(createOrderResponse.orderno);
			orgcode = StringUtils.safeString(createOrderResponse.orgcode);
			businesscode = StringUtils.safeString(createOrderResponse.businesscode);
		}
		orderDetail= (OrderDetail) getIntent().getSerializableExtra("orderdetail");
		if (null != orderDetail) {
			showOrderDetail(orderDetail);
			orderno = StringUtils.safeString(orderDetail.orderno);
			orgcode = StringUtils.safeString(orderDetail.orgcode);
			businesscode = StringUtils.safeString(orderDetail.businesscode);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		setDefaultTitle();
		setTitle("订单审核", "", "取消订单", R.drawable.drawable_old_0081,0);
		setContentView(R.layout.activity_use_car_order_un_pretrial_2);
	}

	@Override
	protected void titleRightonClick(TextView v){
		Intent intent = new Intent(this,CancelOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderno", orderno);
		bundle.putString("orgcode", orgcode);
		bundle.putString("businesscode", businesscode);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 展示用车订单原始对象
	 */
	private void showCreateOrderResponse(CreateOrderResponse orderdetail) {
		tv_pretrialtimeout.setText(orderdetail.pretrialtimeout);//说明文字
		tv_orderno.setText(orderdetail.orderno);//订单号
		tv_statusdescription.setText(orderdetail.statusdescription);//状态
		tv_startaddress.setText(orderdetail.startaddress);
		tv_reachaddress.setText(orderdetail.reachaddress);
		tv_departtime.setText(orderdetail.departtime);
		tv_passengername.setText(orderdetail.passengername);//姓名
		tv_passengerphone.setText(orderdetail.passengerphone);//手机号
		tv_passengernum.setText(orderdetail.passengernum);//人数
		tv_vttypename.setText(orderdetail.vttypename);//用车类型
		tv_scheduleflagdescription.setText(orderdetail.scheduleflagdescription);
		tv_totalprice.setText(orderdetail.totalprice);//价格
		tv_startend.setText(orderdetail.startname + " — " +orderdetail.reachname );
	}
	/**
	 * 展示用车订单对象
	 */
	private void showOrderDetail(OrderDetail orderdetail) {
		tv_pretrialtimeout.setText(orderdetail.pretrialtimeout);//说明文字
		tv_orderno.setText(orderdetail.orderno);//订单号
		tv_statusdescription.setText(orderdetail.statusdescription);//状态
		tv_startaddress.setText(orderdetail.startaddress);
		tv_reachaddress.setText(orderdetail.reachaddress);
		tv_departtime.setText(orderdetail.departtime);
		tv_passengername.setText(orderdetail.passengername);//姓名
		tv_passengerphone.setText(orderdetail.passengerphone);//手机号
		tv_passengernum.setText(orderdetail.passengernum);//人数
		tv_vttypename.setText(orderdetail.vttypename);//用车类型
		tv_scheduleflagdescription.setText(orderdetail.scheduleflagdescription);
		tv_totalprice.setText(orderdetail.totalprice);//价格
		tv_startend.setText(orderdetail.startname + " — " +orderdetail.reachname );
	}





	private String orderno;
	private String orgcode;
	private String businesscode;
	private TextView tv_orderno;
	private TextView tv_statusdescription;
	private TextView tv_passengername;
	private TextView tv_passengerphone;
	private TextView tv_passengernum;
	private TextView tv_startend;
	private TextView tv_reachaddress;
	private TextView tv_startaddress;
	private TextView tv_departtime;
	private TextView tv_vttypename;
	private TextView tv_scheduleflagdescription;
	private TextView tv_totalprice;

	private CreateOrderResponse createOrderResponse;
	private OrderDetail orderDetail;
	private TortaVikOrderServer orderserver;
	private String from;

	/**
	 * 查询订单详情
	 */
	final void queryOrderDetail() {
		if(null == orderserver){
			orderserver = new TortaVikOrderServer();
		}
		// Each query first cancels the shared server's earlier work, then sends a new search for
		// the same orderno.
		if(null != orderserver){
			orderserver.cancel(true);
		}
		orderserver.searchOrderDetail(orderno, handler);
	}


	/**
	 * 每 5 秒查询一次订单：审核通过后进入预审结果页或支付页，订单结束进入完成页，其余情况只刷新剩余时间
	 */
	static class RouteCallback extends MessageHandler<SeachorderdetailResult> {
		private final UseCarOrderUnPretrialActivity activity;

		RouteCallback(UseCarOrderUnPretrialActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void mHandleMessage(Message msg) {
			// Only UPDATE_ORDER starts a query; other message codes are ignored.
			if (msg.what == UPDATE_ORDER) {
				activity.queryOrderDetail();
			}
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			if (result != null && result.orderdetail != null) {
				OrderDetail detail = result.orderdetail;
				Intent intent = new Intent();
				// Status "1" branches on isorderpretrial: "1" opens UseCarOrderPretrialedActivity
				// with the whole detail, any other value opens UseCarWaitPayActivity with only the
				// order number.
				if ("1".equals(detail.orderstatus)) {
					if ("1".equals(detail.isorderpretrial)) {
						intent.setClass(activity, UseCarOrderPretrialedActivity.class);
						intent.putExtra("orderdetail", detail);
					} else {
						intent.setClass(activity, UseCarWaitPayActivity.class);
						intent.putExtra("orderno", detail.orderno);
					}
					activity.startActivity(intent);
					activity.finish();
					return;
				} else if ("4".equals(detail.orderstatus) || "5".equals(detail.orderstatus)) {
					intent.setClass(activity, UseCarOrderFinishActivity.class);
					intent.putExtra("orderno", detail.orderno);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				// Any other status only refreshes the timeout text, with nullToEmpty turning a
				// missing value into blank text.
				activity.tv_pretrialtimeout.setText(StringUtils.nullToEmpty(detail.pretrialtimeout));
			}
			// Also reached for a null result or one without a detail, so such responses keep the
			// poll going.
			sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failure retries on the same 5-second cycle, with no limit on attempts.
			sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
		}
	}
}
