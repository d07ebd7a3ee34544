/*
 * Lists orders awaiting payment with pull-to-refresh. onCreateFinish sets the layout, registers
 * the refresh listener, creates the adapter and OrderServer and binds item clicks. Every onResume
 * queries orders again, with replies going to OrderHandler. refreshAdapter attaches the adapter
 * once and afterwards pushes getSpecialLineOrder's list into it and notifies.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.server.OrderServer;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;
import cn.ralledor.phone.specialline.order.adapter.SpecialLineOrderAdapter;
import cn.ralledor.phone.specialline.order.bean.GetSpecialLineOrder;
import cn.ralledor.phone.tortavik.order.view.RefreshableView;

/**
 * 
 * @ClassName: SpecialLineOrderWaitPayActivity.java
 * @Description: 待支付订单列表
 */
public class SpecialLineOrderWaitPayActivity extends BaseActivity {

	private SpecialLineOrderAdapter specialLineOrderAdapter;
	ListView lv_showOrder;
	GetSpecialLineOrder getSpecialLineOrder;
	private OrderServer orderServer;
	ProgressDialog dialog = null;
	RefreshableView refreshable_view;
	TextView tv_empty;// 暂无订单显示
	private Handler orderHandler = new OrderHandler(this);
	private RefreshableView.PullToRefreshListener pullToRefreshListener = new WaitPayRefreshListener(
			this);
	private PassengerActionListener iPassenger = new WaitPayPassengerListener(
			this);

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.speciallineorderwaitpayactivity);
		setTitle("待支付订单", "返回", null, R.drawable.btn_back, 0);
		// The refresh view must be ready right after setContentView, since it is used here before
		// any other setup.
		refreshable_view.setOnRefreshListener(pullToRefreshListener, 3);
		initOrderServer();
		bindItemClick();
	}

	@Override
	public void setListenerAction(View v) {
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the payment screen reloads the list.
		loadOrders();
		super.onResume();
	}

	private void initOrderServer() {
		// Runs before any query, while getSpecialLineOrder is still null, so the adapter is
		// attached with no data.
		refreshAdapter();
		orderServer = new OrderServer();
		dialog = new ProgressDialog(this, orderServer);

	}

	final void loadOrders() {
		// The reply goes to orderHandler, which holds this activity.
		orderServer.queryOrders(-1, -1, null, 0, orderHandler);
	}

	final void refreshAdapter() {
		if (specialLineOrderAdapter == null) {
			specialLineOrderAdapter = new SpecialLineOrderAdapter(this);
			specialLineOrderAdapter.setIPassenger(iPassenger);
			// With no query result yet, the adapter keeps whatever list it already has.
			if (getSpecialLineOrder != null) {
				specialLineOrderAdapter
						.setOrderInfoVOs(getSpecialLineOrder.orderinfovos);
			}

			lv_showOrder.setAdapter(specialLineOrderAdapter);

		} else {
			if (getSpecialLineOrder != null) {
				specialLineOrderAdapter
						.setOrderInfoVOs(getSpecialLineOrder.orderinfovos);
			}
			// Notifies even when no new list was set, so the rows redraw from the adapter's
			// current data.
			specialLineOrderAdapter.notifyDataSetChanged();
		}

	}

	private void bindItemClick() {
		lv_showOrder.setOnItemClickListener(new WaitPayItemClickListener(this));
	}

}
