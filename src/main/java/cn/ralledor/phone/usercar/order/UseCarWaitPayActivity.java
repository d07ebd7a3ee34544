/*
 * Shows an unpaid order and lets the user pay for it or cancel it. initActivity looks the order up
 * by the "orderno" extra. WaitPayDetailCallback then fills the trip, passenger, driver and vehicle
 * views and stores the result in tt. Both the pay button and the cancel button read from tt, so
 * neither does anything until that lookup has succeeded. A "tag" extra of "pay" changes where the
 * back button goes and is also checked in the pay routing.
 */
package cn.ralledor.phone.usercar.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;

/** 用车待支付界面 */

public class UseCarWaitPayActivity extends BaseActivity {
	@com.ta.a.b
	private Button btn_goplay;
	private String orderno;
	private TortaVikOrderServer orderserver;
	TextView tv_orgname, tv_cartype, tv_kilo, tv_price, tv_address,
			tv_starttoend, tv_time, tv_orderno, tv_driver, tv_flightno,
			tv_drivernumber_flightno, startaddress;
	LinearLayout ll_drivernumber, ll_flightno, ll_drivernumber_flightno;
	/**
	 * Re-read from the intent at each use, so the empty initial value is replaced before any
	 * comparison.
	 */
	private String tag = "";
	/**
	 * Set only by a successful lookup, and only when orderdetail is non-null, so code that reads
	 * tt.orderdetail after a null check on tt relies on that.
	 */
	SeachorderdetailResult tt;
	private ProgressDialog progressDialog;
	private UseCarNewServer useCarNewServer;
	TextView passengername, driverphone, passengerphone, drivernumber;

	@Override
	public void initActivity() {
		setRightButtonText("取消");
		setTitleBar("待支付", R.drawable.drawable_old_0026, 0);
		setContentView(R.layout.activity_use_car_wait_pay);

		orderno = getIntent().getStringExtra("orderno");
		orderserver = new TortaVikOrderServer();
		orderserver.searchOrderDetail(orderno,
				new WaitPayDetailCallback(this));

	}

	/**
	 * 返回操作
	 */
	@Override
	protected void onLeftButtonClick(TextView v) {
		// With tag "pay", HomeGroupActivity is opened in mode 0 before this page finishes;
		// otherwise back only finishes.
		tag = getIntent().getStringExtra("tag");
		if (tag != null && tag.equals("pay")) {
			openActivityWithMode(HomeGroupActivity.class, 0);
		}
		finish();
	}

	/**
	 * 取消订单
	 */
	@Override
	protected void onRightButtonClick(TextView v) {
		// A tap on cancel does nothing until the detail lookup has returned.
		if (tt != null) {
			Intent intent = new Intent(this, CancelOrderActivity.class);

			Bundle bundle = new Bundle();

			bundle.putSerializable("orderno", tt.orderdetail.orderno);
			bundle.putSerializable("orgcode", tt.orderdetail.orgcode);
			bundle.putSerializable("businesscode", tt.orderdetail.businesscode);
			intent.putExtras(bundle);

			startActivity(intent);
		}

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// 去支付
		case R.id.btn_goplay:
			// Taps are ignored until the detail has loaded.
			if (tt == null) {
				break;
			}

			// "yyyc" orders go to TortaVikOderPaySelectedActivity, with gowaitpay set to true.
			if ("yyyc".equals(tt.orderdetail.businesscode)) {

				Intent intent = new Intent(this,
						TortaVikOderPaySelectedActivity.class);

				intent.putExtra("orderno", tt.orderdetail.orderno);
				intent.putExtra("gowaitpay", true);
			
				startActivity(intent);
			} else {

				// Every other order ends at UseCarOrderPayListActivity with the order number; the
				// tag check and the "cjyc" check below choose the same target in each branch.
				tag = getIntent().getStringExtra("tag");
				if (tag != null && tag.equals("pay")) {
					Intent intent = new Intent(this,
							UseCarOrderPayListActivity.class);
					intent.putExtra("orderno", tt.orderdetail.orderno);
					startActivity(intent);
				} else {
					if ("cjyc".equals(tt.orderdetail.businesscode)) {

						Intent intent = new Intent(this,
								UseCarOrderPayListActivity.class);
						intent.putExtra("orderno", tt.orderdetail.orderno);
						startActivity(intent);

					} else {

						Intent intent = new Intent(this,
								UseCarOrderPayListActivity.class);
						intent.putExtra("orderno", tt.orderdetail.orderno);
						startActivity(intent);

					}

				}

			}
			break;
		}
	}


	/**
	 * 待支付订单的详情：填写行程、乘车人、司机与车辆信息，接送机订单另显示航班号
	 */
	static class WaitPayDetailCallback extends ResultHandler<SeachorderdetailResult> {
		private final UseCarWaitPayActivity activity;

		WaitPayDetailCallback(UseCarWaitPayActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			if (result == null || result.orderdetail == null) {
				// A missing result or detail leaves tt null, so the pay and cancel buttons stay
				// inactive.
				MyApplication.showToast("抱歉，未查到相关订单信息");
				return;
			}
			// Stored first; both title and pay buttons read it later.
			activity.tt = result;
			OrderDetail d = result.orderdetail;
			activity.tv_orderno.setText(StringUtils.nullToEmpty(d.orderno));
			activity.tv_orgname.setText(StringUtils.nullToEmpty(d.orgname));
			// For "cjyc" orders the route line is shown: start A, reach B and vehicle type X give
			// "A-B(X)", or "A-B" when there is no type.
			if ("cjyc".equals(d.businesscode)) {
				String line = StringUtils.nullToEmpty(d.startname) + "-" + StringUtils.nullToEmpty(d.reachname);
				if (StringUtils.isNotEmpty(d.vttypename)) {
					line = line + "(" + d.vttypename + ")";
				}
				activity.tv_starttoend.setVisibility(View.VISIBLE);
				activity.tv_starttoend.setText(line);
			}
			activity.startaddress.setText(StringUtils.nullToEmpty(d.startaddress));
			activity.tv_address.setText(StringUtils.nullToEmpty(d.reachaddress));
			activity.tv_price.setText(StringUtils.nullToEmpty(d.totalprice));
			activity.tv_time.setText(StringUtils.nullToEmpty(d.departtime));
			activity.passengername.setText(StringUtils.nullToEmpty(d.passengername));
			activity.passengerphone.setText(StringUtils.nullToEmpty(d.passengerphone));
			activity.tv_kilo.setText(StringUtils.nullToEmpty(d.rangekmval));
			activity.tv_driver.setText(StringUtils.nullToEmpty(d.drivername));
			activity.driverphone.setText(StringUtils.nullToEmpty(d.driverphone));
			activity.tv_cartype.setText(StringUtils.nullToEmpty(d.vttypename));
			activity.drivernumber.setText(StringUtils.nullToEmpty(d.vehicleno));
			// For "jcyc" orders the vehicle number moves to the combined row alongside the flight
			// number, and the plain vehicle row is hidden; other codes leave these rows as laid
			// out.
			if ("jcyc".equals(d.businesscode)) {
				activity.tv_drivernumber_flightno.setText(StringUtils.nullToEmpty(d.vehicleno));
				activity.tv_flightno.setText(StringUtils.nullToEmpty(d.flightno));
				activity.ll_drivernumber.setVisibility(View.GONE);
				activity.ll_drivernumber_flightno.setVisibility(View.VISIBLE);
				activity.ll_flightno.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failed lookup only shows the server message; tt stays null and nothing here
			// retries.
			MyApplication.showToast(message);
		}
	}
}
