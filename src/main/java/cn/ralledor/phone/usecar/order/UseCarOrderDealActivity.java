/*
 * Shows a car-use order that is still under review, with a countdown and the edited values next to
 * their originals. The OrderDetail extra fills the views once, in showOrderDetail, and its
 * paymenttime starts a countdown that stops itself through overtime. The pay button opens the pay
 * list for this order number, and the phone field dials the service number. Confirming the cancel
 * dialog opens CancelOrderActivity with the order number, org code and business code.
 */
package cn.ralledor.phone.usecar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.trip.view.MyTimeTextView;

import com.ta.annotation.TAInject;

public class UseCarOrderDealActivity extends BaseTranslucentActivity implements MyTimeTextView.CountDownTimeOverListener{

	@TAInject
	private Button btn_search_busfragment;
	@TAInject
	private TextView tv_orderno;//订单号
	@TAInject
	private TextView tv_lineName;//线路名
	@TAInject
	private TextView tv_startstation;//起始站
	@TAInject
	private TextView tv_endstation;//终点站
	@TAInject
	private TextView tv_usecartime;//用车时间
	@TAInject
	private TextView tv_passengername;//乘车人姓名
	@TAInject
	private TextView tv_vehicletype;//车型
	@TAInject
	private TextView tv_totalprice;//费用
	@TAInject
	private TextView dial_number;//电话号码
	@TAInject
	private MyTimeTextView tv_residuetime;
	@TAInject
	private TextView tv_scheduleflag;
	
	@TAInject
	private TextView tv_oldusecartime;//原用车时间
	@TAInject
	private TextView tv_oldstartstation;//原起始站
	@TAInject
	private TextView tv_oldendstation;//原终点站
	@TAInject
	private TextView tv_oldvehicletype;//原车型
	@TAInject
	private TextView tv_oldtotalprice;//原费用
	@TAInject
	private TextView tv_oldscheduleflag;//原用车模式
	
	private ProgressDialog progressDialog;
	
	private OrderDetail orderDetail;
	
	private TortavikOrderService orderserver;
	/**
	 * totalprice and orderno are copied from orderDetail only at the end of initView. They stay
	 * null when the intent has no detail.
	 */
	TipDialog tipDialog;
	String totalprice;
	String orderno;
	
	private UseCarNewServer useCarNewServer;
	@Override
	public void initView(Bundle savedInstanceState) {
		setRightButtonText("取消订单");
		setTitleBar("订单详情", R.drawable.back, 0);
		setContentView(R.layout.usecarorderdeal);
		
		// The service number is shown before the detail check, so it appears even when no detail
		// is passed.
		dial_number.setText(CoachAppState.SERVICE_PHONE);

		orderserver = new TortavikOrderService();
		progressDialog = new ProgressDialog(UseCarOrderDealActivity.this,
				orderserver);
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
		// Without an "orderdetail" extra, initView returns here: the views stay blank and the
		// countdown never starts.
		if(orderDetail == null)
			return;
		showOrderDetail(orderDetail);
		
		//需要倒计时的秒数
		tv_residuetime.setText(orderDetail.pretrialtimeout);
		// paymenttime must be an integer string and is read as minutes. For example, "15" becomes
		// 15 × 60 = 900 seconds.
		tv_residuetime.setTimes(Long.parseLong(orderDetail.paymenttime)*60);
		tv_residuetime.isShowHMS(false,true,false);
		// The running check keeps an already running countdown from being started a second time.
		if(!tv_residuetime.isRun()){
			tv_residuetime.setRun(true);
			tv_residuetime.beginRun();
		}
		// The listener is attached after the countdown starts, and overtime stops it when the time
		// is used up.
		tv_residuetime.setCountDownTimeOverListener(this);
		
		totalprice = orderDetail.totalprice;
		orderno = orderDetail.orderno;
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_search_busfragment:
			// The pay list is opened by order number alone; the detail object is not passed on.
			Intent intent = new Intent(UseCarOrderDealActivity.this, UseCarOrderPayListActivity.class);
			intent.putExtra("orderno", orderDetail.orderno);
			startActivity(intent);
			break;
		case R.id.dial_number:
			MyApplication.dialPhone(CoachAppState.SERVICE_PHONE);
			break;
		}
	}

	@Override
	protected void onRightButtonClick(TextView v) {
		// The labels and listeners are paired by index: "是" opens the cancel page and "否" only
		// closes the dialog.
		tipDialog = new TipDialog(UseCarOrderDealActivity.this, "取消订单",
				"订单正在审核中，是否取消订单", new String[] {
						"是", "否" }, new View.OnClickListener[] {
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This page does not finish, so after the cancel page it is still
						// underneath.
						startCancelOrder();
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
	
	private void showOrderDetail(OrderDetail orderDetail){
		tv_orderno.setText(orderDetail.orderno);
		// The route line joins the start and end names with "—", for example "A—B".
		tv_lineName.setText(orderDetail.startname+"—"+orderDetail.reachname);
		tv_startstation.setText(orderDetail.startaddress);
		tv_endstation.setText(orderDetail.reachaddress);
		tv_usecartime.setText(orderDetail.departtime);
		tv_passengername.setText(orderDetail.passengername + " "+ orderDetail.passengerphone);
		tv_vehicletype.setText(orderDetail.vttypename);
		tv_scheduleflag.setText(orderDetail.passengernum+"人/"+orderDetail.scheduleflagdescription);
		// userpay takes precedence over totalprice for the displayed fee whenever it is not empty.
		if(StringUtils.isNotEmpty(orderDetail.userpay)){
			tv_totalprice.setText("¥"+orderDetail.userpay);
		}else{
			tv_totalprice.setText("¥"+orderDetail.totalprice);
		}
		
		// Each of these blocks follows one rule: if the old value is non-empty and differs from
		// the current one, the current value turns green_title and the old value appears in
		// brackets. For example, an old start "A" and current start "B" show "B" in green plus
		// "[原上车地点：A]". All of them read orderDetail.oldorderinfo, which must not be null.
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.departtime) && !orderDetail.oldorderinfo.departtime.equals(orderDetail.departtime)){
			tv_usecartime.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldusecartime.setVisibility(View.VISIBLE);
			tv_oldusecartime.setText("[原用车时间："+orderDetail.oldorderinfo.departtime+"]");
		}
		
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.startaddress) && !orderDetail.oldorderinfo.startaddress.equals(orderDetail.startaddress)){
			tv_startstation.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldstartstation.setVisibility(View.VISIBLE);
			tv_oldstartstation.setText("[原上车地点："+orderDetail.oldorderinfo.startaddress+"]");
		}
		
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.reachaddress) && !orderDetail.oldorderinfo.reachaddress.equals(orderDetail.reachaddress)){
			tv_endstation.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldendstation.setVisibility(View.VISIBLE);
			tv_oldendstation.setText("[原下车地点："+orderDetail.oldorderinfo.reachaddress+"]");
		}
		
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.vttypename) && !orderDetail.oldorderinfo.vttypename.equals(orderDetail.vttypename)){
			tv_vehicletype.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldvehicletype.setVisibility(View.VISIBLE);
			tv_oldvehicletype.setText("[原所选车型："+orderDetail.oldorderinfo.vttypename+"]");
		}
		
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.scheduleflagdescription) && !orderDetail.oldorderinfo.scheduleflagdescription.equals(orderDetail.scheduleflagdescription)){
			tv_scheduleflag.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldscheduleflag.setVisibility(View.VISIBLE);
			// The old schedule line reuses the current passengernum, so only the description part
			// reflects the old order.
			tv_oldscheduleflag.setText("[原用车模式："+orderDetail.passengernum+"人/"+orderDetail.oldorderinfo.scheduleflagdescription+"]");
		}
		
		// The change test compares totalprice, but the old amount shown prefers
		// oldorderinfo.userpay when present, the same way the current fee prefers userpay.
		if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.totalprice) && !orderDetail.oldorderinfo.totalprice.equals(orderDetail.totalprice)){
			tv_totalprice.setTextColor(getResources().getColor(R.color.green_title));
			tv_oldtotalprice.setVisibility(View.VISIBLE);
			if(StringUtils.isNotEmpty(orderDetail.oldorderinfo.userpay)){
				tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail.oldorderinfo.userpay+"]");
			}else{
				tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail.oldorderinfo.totalprice+"]");
			}
		}
	}

	@Override
	public void overtime() {
		// 停止倒计时
		tv_residuetime.stopRun();
	}
	
	private void startCancelOrder(){
		Intent intent = new Intent(UseCarOrderDealActivity.this, CancelOrderActivity.class);
		Bundle bundle = new Bundle();
		// The values are Strings stored with putSerializable, so CancelOrderActivity's
		// getStringExtra still reads them as Strings.
		bundle.putSerializable("orderno", orderDetail.orderno);
		bundle.putSerializable("orgcode", orderDetail.orgcode);
		bundle.putSerializable("businesscode", orderDetail.businesscode);

		intent.putExtras(bundle);
		startActivity(intent);
	}

}
