/*
 * Shows an order that is under review, built from an OrderDetail passed in the intent under
 * "orderdetail", and runs a countdown for it. initView loads the layout, fills the views through
 * showOrderDetail, starts the countdown and registers the activity as its time-over listener. The
 * dial field calls the service phone. The pay button opens the pay list with the order number. The
 * title's right text asks for confirmation before openCancelOrder hands the order number, org code
 * and business code to the cancel screen. The pay and cancel actions read orderDetail, which is
 * set only when the intent carries that extra.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.trip.view.MyTimeTextView;
import cn.ralledor.phone.trip.view.MyTimeTextView.CountDownTimeOverListener;

/**
 * Implements CountDownTimeOverListener so that tv_residuetime can call overtime when its countdown
 * ends.
 */
public class UseCarOrderDealActivity extends BaseActivity implements CountDownTimeOverListener{

	@com.ta.a.b
	private MyTimeTextView tv_residuetime;

	@com.ta.a.b
	private Button btn_search_busfragment;//付款
	@com.ta.a.b
	private TextView tv_orderno;//订单号
	@com.ta.a.b
	private TextView tv_lineName;//线路
	@com.ta.a.b
	private TextView tv_startstation;//开始
	@com.ta.a.b
	private TextView tv_endstation;//结束

	@com.ta.a.b//用车时间
	private TextView tv_usecartime;

	@com.ta.a.b//乘车人
	private TextView tv_passengername;
	@com.ta.a.b//车型
	private TextView tv_vehicletype;
	@com.ta.a.b//用车模式
	private TextView tv_scheduleflag;
	@com.ta.a.b//金额
	private TextView tv_totalprice;
	@com.ta.a.b//原用车时间
	private TextView tv_oldusecartime;
	@com.ta.a.b//原出发地点
	private TextView tv_oldstartstation;
	@com.ta.a.b//原到达地点
	private TextView tv_oldendstation;
	@com.ta.a.b//原乘车车型
	private TextView tv_oldvehicletype;
	@com.ta.a.b//原用车模式
	private TextView tv_oldscheduleflag;
	@com.ta.a.b//原总价格
	private TextView tv_oldtotalprice;

	@com.ta.a.b
	private TextView dial_number;

	String totalPrice;
	String orderNo;

	private TortaVikOrderServer orderserver;
    private OrderDetail orderDetail;
    private ProgressDialog progressDialog;
	/**
	 * Kept in a field so the anonymous button listeners built in onTitleRightClick can dismiss the
	 * same dialog.
	 */
	TipDialog tipDialog;
    private UseCarNewServer useCarNewServer;

    @Override
    public void initView() {
	    setTitleRightText("取消订单");
	    setTitleBar("订单详情", R.drawable.drawable_old_0026, 0);
		setContentView(R.layout.usecarorderdealactivity);
		dial_number.setText(CoachConfig.SERVICE_PHONE);
        orderserver = new TortaVikOrderServer();
        progressDialog = new ProgressDialog(this, orderserver);
		orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderdetail");
		// Without the extra, nothing is filled, no countdown starts, and totalPrice and orderNo
		// stay null.
		if (orderDetail != null) {
			showOrderDetail(orderDetail);
			tv_residuetime.setText(orderDetail.pretrialtimeout);
			// paymenttime is parsed as a whole number and multiplied by 60, so "15" gives 900. A
			// null or non-numeric value makes parseLong throw and initView stop here.
			tv_residuetime.setTimes(Long.parseLong(orderDetail.paymenttime) *60);
			tv_residuetime.isShowHMS(false, true,false);
			// Only starts the timer when it is not already running, so beginRun is not called
			// twice.
			if (!tv_residuetime.isRun()) {
				tv_residuetime.setRun(true);
				tv_residuetime.beginRun();
			}
			tv_residuetime.setCountDownTimeOverListener(this);
			totalPrice = orderDetail.totalprice;
			orderNo = orderDetail.orderno;
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.dial_number:
				MyApplication.callPhone(CoachConfig.SERVICE_PHONE);
				break;
			case R.id.btn_search_busfragment:
				Intent intent1 = new Intent(this,UseCarOrderPayListActivity.class);
				// The pay list receives only the order number, under the key "orderno".
				intent1.putExtra("orderno",orderDetail.orderno);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onTitleRightClick(TextView txt) {
		// Buttons pair with listeners by position. "是" dismisses the dialog and then opens the
		// cancel screen. "否" only dismisses it.
		tipDialog = new TipDialog(this,"取消订单", "订单正在审核中，是否取消订单",
				new String[] { "是", "否" }, new View.OnClickListener[] {new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				openCancelOrder();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		} });
		tipDialog.show();
	}

	/**
	 * First writes the current values, then compares them field by field with oldorderinfo, which
	 * must be non-null. Where an old value is non-empty and differs, the current text is tinted
	 * and the hidden "old" view is shown. For example, old departtime "08:00" against new "09:00"
	 * shows "[原用车时间：08:00]". Equal or empty old values leave the old view as the layout set it.
	 */
	private void showOrderDetail(OrderDetail orderDetail2) {
		tv_orderno.setText(orderDetail2.orderno);
		tv_lineName.setText(orderDetail2.startname+"—"+orderDetail2.reachname);
		tv_startstation.setText(orderDetail2.startaddress);
		tv_endstation.setText(orderDetail2.reachaddress);
		tv_usecartime.setText(orderDetail2.departtime);
		tv_passengername.setText(orderDetail2.passengername+" "+orderDetail2.passengerphone);
		tv_vehicletype.setText(orderDetail2.vttypename);
		tv_scheduleflag.setText(orderDetail2.passengernum+"人/"+orderDetail2.scheduleflagdescription);
		// The user's payment is preferred. totalprice is shown only when userpay is empty.
		if (StringUtils.isNotEmpty(orderDetail2.userpay)) {
			tv_totalprice.setText("¥"+orderDetail2.userpay);
		}else {
			tv_totalprice.setText("¥"+orderDetail2.totalprice);
		}
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.departtime) && !orderDetail2.oldorderinfo.departtime.equals(orderDetail2.departtime)) {
			tv_usecartime.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldusecartime.setVisibility(View.VISIBLE);
			tv_oldusecartime.setText("[原用车时间："+orderDetail2.oldorderinfo.departtime+"]");
		}
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.startaddress) && !orderDetail2.oldorderinfo.startaddress.equals(orderDetail2.startaddress)) {
			tv_startstation.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldstartstation.setVisibility(View.VISIBLE);
			tv_oldstartstation.setText("[原上车地点："+orderDetail2.oldorderinfo.startaddress+"]");
		}
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.reachaddress) && !orderDetail2.oldorderinfo.reachaddress.equals(orderDetail2.reachaddress)) {
			tv_endstation.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldendstation.setVisibility(View.VISIBLE);
			tv_oldendstation.setText("[原下车地点："+orderDetail2.oldorderinfo.reachaddress+"]");
		}
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.vttypename) && !orderDetail2.oldorderinfo.vttypename.equals(orderDetail2.vttypename)) {
			tv_vehicletype.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldvehicletype.setVisibility(View.VISIBLE);
			tv_oldvehicletype.setText("[原所选车型："+orderDetail2.oldorderinfo.vttypename+"]");
		}
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.scheduleflagdescription) && !orderDetail2.oldorderinfo.scheduleflagdescription.equals(orderDetail2.scheduleflagdescription)) {
			tv_scheduleflag.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldscheduleflag.setVisibility(View.VISIBLE);
			// The old mode text reuses the current passenger count, since only the old schedule
			// description is taken from oldorderinfo.
			tv_oldscheduleflag.setText("[原用车模式："+orderDetail2.passengernum+"人/"+orderDetail2.oldorderinfo.scheduleflagdescription+"]");
		}

		// The change is detected on totalprice, but the old amount shown prefers the old userpay.
		// Old totalprice "100", userpay "80" against current "120" therefore shows "[原订单金额：¥80]".
		if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.totalprice) && !orderDetail2.oldorderinfo.totalprice.equals(orderDetail2.totalprice)) {
			tv_totalprice.setTextColor(getResources().getColor(R.color.color_old_0041));
			tv_oldtotalprice.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(orderDetail2.oldorderinfo.userpay)) {
				tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail2.oldorderinfo.userpay+"]");
			} else {
				tv_oldtotalprice.setText("[原订单金额：¥"+orderDetail2.oldorderinfo.totalprice+"]");
			}

		}
	}

	@Override
	public void overtime() {
		// Only stops the countdown; the view and the buttons stay as they are.
		tv_residuetime.stopRun();
	}

	final void openCancelOrder() {
		Intent intent2 = new Intent(this, CancelOrderActivity.class);
		Bundle bundle=new Bundle();
		// All three values travel as Serializable extras in one Bundle, under the same keys that
		// UseCarOrdersDetailActivity uses with putExtra.
		bundle.putSerializable("orderno", orderDetail.orderno);
		bundle.putSerializable("orgcode", orderDetail.orgcode);
		bundle.putSerializable("businesscode", orderDetail.businesscode);
		intent2.putExtras(bundle);
		startActivity(intent2);
	}
}
