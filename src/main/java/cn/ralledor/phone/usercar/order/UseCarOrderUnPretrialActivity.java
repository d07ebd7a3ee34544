/*
 * Shows an order that is waiting for pre-trial review and polls its status until it leaves that
 * state. Order data comes from one of two intent extras, a CreateOrderResponse or an OrderDetail.
 * Both fill the same views and supply orderno, orgcode and businesscode. PretrialHandler drives
 * the polling: onResume posts UPDATE_ORDER with no delay, the handler calls requestOrderDetail,
 * and each success or failure posts the next UPDATE_ORDER five seconds later. onPause and finish
 * stop the loop by clearing pending messages and cancelling orderserver. A status change makes the
 * handler open the next screen and finish this one.
 */
package cn.ralledor.phone.usercar.order;

import cn.ralledor.phone.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResponse;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import android.os.Message;

public class UseCarOrderUnPretrialActivity extends BaseActivity {

	private TextView tv_orderno;
	private TextView tv_scheduleflagdescription;
	private TextView tv_vttypename;
	private TextView tv_totalprice;
	private TextView tv_passengerphone;
	private TextView tv_passengername;
	private TextView tv_passengernum;
	private TextView tv_departtime;
	private TextView tv_reachaddress;
	private TextView tv_startaddress;
	private TextView tv_statusdescription;
	private TextView tv_startend;

	/**
	 * Sent with every poll; it stays null if neither extra is present.
	 */
	private String orderno;
	private String orgcode;
	private String businesscode;
	private OrderDetail orderDetail;
	private String from;
	private CreateOrderResponse createOrderResponse;

	@Override
	public void initActivity() {
		setupView();
		readIntentExtras();
	}

	@Override
	public void setListenerAction(View v) {
	}

	private void readIntentExtras() {
		createOrderResponse = (CreateOrderResponse) getIntent()
				.getSerializableExtra("createorderresponse");
		this.from = getIntent().getStringExtra("from");
		if (createOrderResponse != null) {
			// 填充视图
			showCreateOrderInfo(createOrderResponse);

			// The codes handed to the cancel screen go through safeString, while the views receive
			// the raw fields.
			orderno = StringUtils.safeString(createOrderResponse.orderno);
			orgcode = StringUtils.safeString(createOrderResponse.orgcode);
			businesscode = StringUtils.safeString(createOrderResponse.businesscode);
		}

		// When both extras are present, this block runs second, so its values overwrite the codes
		// and the view texts set from the CreateOrderResponse.
		orderDetail = (OrderDetail) getIntent().getSerializableExtra(
				"orderdetail");
		if (orderDetail != null) {
			// 填充视图
			showOrderDetailInfo(orderDetail);

			orderno = StringUtils.safeString(orderDetail.orderno);
			orgcode = StringUtils.safeString(orderDetail.orgcode);
			businesscode = StringUtils.safeString(orderDetail.businesscode);
		}
	}

	private void setupView() {

		prepareTitleBar();
		setTitleBarWithButtons("订单审核", "", "取消订单", R.drawable.drawable_old_0026, 0);
		setContentView(R.layout.activity_use_car_order_un_pretrial);
	}

	@Override
	public void finish() {

		// Nulling the handler drops pending UPDATE_ORDER messages and stops onResume from
		// restarting the poll once the activity is closing.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Cancels any lookup still in flight as the activity closes.
		if (orderserver != null) {
			orderserver.cancel(true);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// When the page was opened with from set to "citycarapply", back opens HomeGroupActivity
		// instead of returning to the previous screen.
		if ("citycarapply".equals(from)) {
			openActivity(HomeGroupActivity.class);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 头部导航栏返回按扭
	 */
	@Override
	protected void onLeftButtonClick(TextView v) {
		onBackPressed();
	}

	private TortaVikOrderServer orderserver;

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing removes the queued UPDATE_ORDER so no poll runs while the page is hidden; the
		// handler itself is kept, so onResume can restart the loop.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (orderserver != null) {
			orderserver.cancel(true);
		}
	}

	/**
	 * A single object both schedules each poll, by posting UPDATE_ORDER to itself, and receives
	 * that poll's result.
	 */
	ResultCallback<SeachorderdetailResult> handler = new PretrialHandler(
			this);
	TextView tv_pretrialtimeout;

	@Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			// Zero delay makes the first poll run as soon as the message is handled; after that
			// the handler reschedules itself every 5000 ms.
			handler.sendEmptyMessageDelayed(UPDATE_ORDER, 0);
		}

	}

	/**
	 * The only message code mHandleMessage acts on; any other code is ignored.
	 */
	private static final int UPDATE_ORDER = 100;

	final void requestOrderDetail() {
		if (orderserver == null) {
			orderserver = new TortaVikOrderServer();
		}
		// An earlier request is cancelled before the new one is issued, so only the latest lookup
		// is meant to report back.
		if (orderserver != null) {
			orderserver.cancel(true);
		}
		// Passes the handler as the result callback, and both its success path and its failure
		// path schedule the next poll.
		orderserver.searchOrderDetail(orderno, handler);

	}

	/**
	 * 取消订单
	 */
	@Override
	protected void onRightButtonClick(TextView v) {
		Intent intent = new Intent(this, CancelOrderActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("orderno", orderno);
		bundle.putString("orgcode", orgcode);
		bundle.putString("businesscode", businesscode);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	private void showCreateOrderInfo(CreateOrderResponse createOrderResponse) {
		tv_pretrialtimeout.setText(createOrderResponse.pretrialtimeout);
		tv_orderno.setText(createOrderResponse.orderno);
		tv_statusdescription.setText(createOrderResponse.statusdescription);
		tv_startaddress.setText(createOrderResponse.startaddress);
		tv_reachaddress.setText(createOrderResponse.reachaddress);

		tv_departtime.setText(createOrderResponse.departtime);
		tv_passengername.setText(createOrderResponse.passengername);
		tv_passengerphone.setText(createOrderResponse.passengerphone);
		tv_passengernum.setText(createOrderResponse.passengernum);
		tv_vttypename.setText(createOrderResponse.vttypename);
		tv_scheduleflagdescription
				.setText(createOrderResponse.scheduleflagdescription);
		tv_totalprice.setText(createOrderResponse.totalprice);
		StringBuilder builder = new StringBuilder();
		// Joins the two names with a spaced dash, so start A and reach B show as "A — B".
		builder.append(createOrderResponse.startname).append(" — ")
		.append(createOrderResponse.reachname);

		tv_startend.setText(builder.toString());
	}

	/**
	 * Uses the same field-to-view mapping as showCreateOrderInfo, reading from an OrderDetail
	 * instead.
	 */
	private void showOrderDetailInfo(OrderDetail orderDetail) {
		tv_pretrialtimeout.setText(orderDetail.pretrialtimeout);
		tv_orderno.setText(orderDetail.orderno);
		tv_statusdescription.setText(orderDetail.statusdescription);
		tv_startaddress.setText(orderDetail.startaddress);
		tv_reachaddress.setText(orderDetail.reachaddress);

		tv_departtime.setText(orderDetail.departtime);
		tv_passengername.setText(orderDetail.passengername);
		tv_passengerphone.setText(orderDetail.passengerphone);
		tv_passengernum.setText(orderDetail.passengernum);
		tv_vttypename.setText(orderDetail.vttypename);
		tv_scheduleflagdescription
				.setText(orderDetail.scheduleflagdescription);
		tv_totalprice.setText(orderDetail.totalprice);
		StringBuilder builder = new StringBuilder();
		builder.append(orderDetail.startname).append(" — ")
				.append(orderDetail.reachname);
		tv_startend.setText(builder.toString());
	}


	/**
	 * 每 5 秒查询一次订单：审核通过后进入预审结果页或支付页，订单结束进入订单详情，其余情况只刷新剩余时间
	 */
	static class PretrialHandler extends ResultCallback<SeachorderdetailResult> {
		private final UseCarOrderUnPretrialActivity activity;

		PretrialHandler(UseCarOrderUnPretrialActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void mHandleMessage(Message msg) {
			if (msg.what == UPDATE_ORDER) {
				activity.requestOrderDetail();
			}
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			// A null result or detail skips the status checks and only schedules the next poll.
			if (result != null && result.orderdetail != null) {
				OrderDetail detail = result.orderdetail;
				Intent intent = new Intent();
				// Status "1" with isorderpretrial "1" opens UseCarOrderPretrialedActivity with the
				// whole detail; status "1" with any other isorderpretrial opens
				// UseCarWaitPayActivity with only the order number.
				if ("1".equals(detail.orderstatus)) {
					if ("1".equals(detail.isorderpretrial)) {
						intent.setClass(activity, UseCarOrderPretrialedActivity.class);
						intent.putExtra("orderdetail", detail);
					} else {
						intent.setClass(activity, UseCarWaitPayActivity.class);
						intent.putExtra("orderno", detail.orderno);
					}
					activity.startActivity(intent);
					// Returning right after finish means no further poll is scheduled once the
					// next screen has opened.
					activity.finish();
					return;
				} else if ("4".equals(detail.orderstatus) || "5".equals(detail.orderstatus)) {
					intent.setClass(activity, UseCarOrderFinishActivity.class);
					intent.putExtra("orderno", detail.orderno);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				activity.tv_pretrialtimeout.setText(StringUtils.nullToEmpty(detail.pretrialtimeout));
			}
			sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failure is retried on the same 5-second interval, with no limit on attempts.
			sendEmptyMessageDelayed(UPDATE_ORDER, 5000);
		}
	}
}
