/*
 * Shows an order that is waiting for pretrial and polls its status every five seconds until the
 * order moves on. The first values come from a CreateOrderResponse or OrderDetail intent extra,
 * which also supply orderno, orgcode and businesscode for later queries and cancelling. onResume
 * posts UPDATE_ORDER with no delay, and mHandleMessage turns that message into requestOrderStatus.
 * Each reply or failure posts the message again, so the loop keeps running while the screen is in
 * front. onPause removes pending messages, and finish drops the handler for good. The status in
 * each reply decides whether to stay here or open the pretrialed, wait-pay or finished screen.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResponse;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.ui.MainActivity;

import app.cityorder.CarOrderApi;

/**
 * 待审核。定时刷新订单状态，审核通过到审核完成的页面
 *
 */
public class UseCarOrderUnPretrialActivity extends BaseTranslucentActivity {

	/**
	 * Message code that drives the polling loop through the handler.
	 */
	private static final int UPDATE_ORDER = 100;
	private CarOrderApi orderserver;
	
	private TextView tv_pretrialtimeout;
	private TextView tv_orderno;
	private TextView tv_statusdescription;
	private TextView tv_startaddress;
	private TextView tv_reachaddress;
	private TextView tv_departtime;
	private TextView tv_passengername;
	private TextView tv_passengerphone;
	private TextView tv_passengernum;
	private TextView tv_vttypename;
	private TextView tv_scheduleflagdescription;
	private TextView tv_totalprice;
	private TextView tv_startend;
	
	private CreateOrderResponse createOrderResponse;
	private OrderDetail orderDetail;
	
	private String orderno;
	private String orgcode;
	private String businesscode;
	private String from;
	
	/**
	 * Serves as both the query callback and the timer: the lifecycle methods start and stop
	 * polling by posting or removing messages on it.
	 */
	private ResultHandler<SeachorderdetailResult> handler = new ResultHandler<SeachorderdetailResult>() {

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult t) {
			if(t!=null && t.orderdetail!=null){
				Intent intent = new Intent();
				
				// Status "1" leaves this screen. If isorderpretrial is also "1", the full detail
				// goes to the pretrialed screen; otherwise only orderno goes to the wait-pay
				// screen. Statuses "4" and "5" open the finished screen. Any other status
				// refreshes the timeout text and keeps polling.
				if("1".equals(t.orderdetail.orderstatus)){
					if("1".equals(t.orderdetail.isorderpretrial)){
						intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarOrderPretrialedActivity.class);
						intent.putExtra("orderdetail", t.orderdetail);
						startActivity(intent);
						finish();
						// The return is required because finish() sets handler to null, so falling
						// through to the repost below would dereference null.
						return;
					}else{
						intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarWaitPayActivity.class);
						intent.putExtra("orderno",t.orderdetail.orderno);
						startActivity(intent);
						finish();
						return;
					}
				}else if("4".equals(t.orderdetail.orderstatus) || "5".equals(t.orderdetail.orderstatus)){
					intent.setClass(UseCarOrderUnPretrialActivity.this, UseCarOrderFinishActivity.class);
					intent.putExtra("orderno", t.orderdetail.orderno);
					startActivity(intent);
					finish();
					return;
				}else{
					tv_pretrialtimeout.setText(StringUtils.nullToEmpty(t.orderdetail.pretrialtimeout));
				}
				
			}
			// Also reached after a null reply or a reply without orderdetail, so polling continues
			// every 5000 ms until a status leaves the screen.
			handler.sendEmptyMessageDelayed(UPDATE_ORDER, 1000*5);
		}
		
		@Override
		protected void handleFailMessage(String message) {
			// A failed query retries on the same 5000 ms cycle, with no limit on the number of
			// retries.
			handler.sendEmptyMessageDelayed(UPDATE_ORDER, 1000*5);
		}

		@Override
		protected void dialogDissmiss(String message) {	}
		@Override
		protected void dialogShow(String message) {}

		@Override
		protected void mHandleMessage(Message msg) {
			if(msg.what==UPDATE_ORDER){
				requestOrderStatus();
			}
		}
	};
	@Override
	public void initData2(Bundle savedInstanceState) {
		setupView();
		readIntentData();
	}

	private void setupView() {
		setTitleBarContent("订单审核","", "取消订单", R.drawable.back, 0);
		setContentView(R.layout.usecarorderunretrial_activity);
	}
	
	/**
	 * Both fill methods set the same thirteen views, and tv_startend joins the start and reach
	 * names with a dash, for example "A — B".
	 */
	private void fillFromCreateOrder(CreateOrderResponse createOrderResponse){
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
		tv_scheduleflagdescription.setText(createOrderResponse.scheduleflagdescription);
		tv_totalprice.setText(createOrderResponse.totalprice);
		tv_startend.setText(createOrderResponse.startname + " — " + createOrderResponse.reachname);
	}
	
	private void fillFromOrderDetail(OrderDetail orderDetail){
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
		tv_scheduleflagdescription.setText(orderDetail.scheduleflagdescription);
		tv_totalprice.setText(orderDetail.totalprice);
		tv_startend.setText(orderDetail.startname + " — " + orderDetail.reachname);
	}
	
	private void requestOrderStatus() {
		// Creates the api lazily on the first poll. cancel(true) is then called before each new
		// query, the same call that onPause and finish use to stop it.
		if(orderserver==null)orderserver = new CarOrderApi();
		if(orderserver!=null)orderserver.cancel(true);
		orderserver.queryOrderDetail(orderno, handler);
	}
	
	private void readIntentData(){
		createOrderResponse = (CreateOrderResponse)getIntent().getSerializableExtra("createorderresponse");
		from = getIntent().getStringExtra("from");
		if(createOrderResponse!=null){
			fillFromCreateOrder(createOrderResponse);
			orderno = StringUtils.nullToEmpty(createOrderResponse.orderno);
			orgcode = StringUtils.nullToEmpty(createOrderResponse.orgcode);
			businesscode = StringUtils.nullToEmpty(createOrderResponse.businesscode);
		}
		// Read after createorderresponse, so when both extras are present the order detail values
		// win. With neither extra, orderno, orgcode and businesscode stay null.
		orderDetail = (OrderDetail)getIntent().getSerializableExtra("orderdetail");
		if(orderDetail!=null){
			fillFromOrderDetail(orderDetail);
			orderno = StringUtils.nullToEmpty(orderDetail.orderno);
			orgcode = StringUtils.nullToEmpty(orderDetail.orgcode);
			businesscode = StringUtils.nullToEmpty(orderDetail.businesscode);
		}
	}
	
	@Override
	public void setListenerAction(View view) {
	}
	
	@Override
	public void finish() {
		// The handler is set to null so that a later onResume cannot restart polling after the
		// screen is closed.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(orderserver!=null){
			orderserver.cancel(true);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// When the screen was opened from the "citycarapply" flow, back goes to MainActivity
		// instead of the previous screen.
		if("citycarapply".equals(from)){
			startActivityByClass(MainActivity.class);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the loop while the screen is not in front; onResume starts it again.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		if(orderserver!=null){
			orderserver.cancel(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(handler!=null){
			// A delay of 0 polls at once on every return to the screen, including the first
			// display.
			handler.sendEmptyMessageDelayed(UPDATE_ORDER, 0);
		}
	}
	/**
	 * 左侧按钮--点击事件
	 */
	@Override
	protected void onLeftButtonClick(TextView leftButton) {
		// Sends the title-bar back button through the same "citycarapply" rule as the system back
		// key.
		onBackPressed();
	}

	@Override
	protected void onRightButtonClick(TextView rightButton) {
		// The right title-bar button opens the cancel screen with the three identifiers read from
		// the intent. This screen stays underneath, and its polling pauses through onPause.
		Intent intent = new Intent(this,CancelOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderno", orderno);
		bundle.putString("orgcode", orgcode);
		bundle.putString("businesscode", businesscode);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
