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
	private String tag = "";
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
		// With tag "pay", the home screen is opened in mode 0 before this screen finishes.
		// Otherwise it only finishes.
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
		// tt is not set in this class's own code. Until it holds a result, the cancel button does
		// nothing.
		if (tt != null) {
			Intent intent = new Intent(this, CancelOrderActivity.class);

			Bundle bundle = new Bundle();

			// CancelOrderActivity receives the same three keys that UseCarOrderUnPretrialActivity
			// sends.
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

			// Only "yyyc" orders go to the payment selection screen with gowaitpay set. Every
			// other business code or tag opens UseCarOrderPayListActivity with just the order
			// number.
			if (tt.orderdetail.businesscode.equals("yyyc")) {

				Intent intent = new Intent(this,
						TortaVikOderPaySelectedActivity.class);

				intent.putExtra("orderno", tt.orderdetail.orderno);
				intent.putExtra("gowaitpay", true);
			
				startActivity(intent);
			} else {

				tag = getIntent().getStringExtra("tag");
				if (tag != null && tag.equals("pay")) {
					Intent intent = new Intent(this,
							UseCarOrderPayListActivity.class);
					intent.putExtra("orderno", tt.orderdetail.orderno);
					startActivity(intent);
				} else {
					if (tt.orderdetail.businesscode.equals("cjyc")) {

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

}
