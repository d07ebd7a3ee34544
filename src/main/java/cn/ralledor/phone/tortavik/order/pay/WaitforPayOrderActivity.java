/*
 * Shows the user's orders awaiting payment and opens the order status page for a tapped row.
 * onCreateFinish sets up the click listener, the order list, the order server and the progress
 * dialog, then starts queryOrders. PayOrderHandler replaces the contents of mList with the result,
 * creates PayOrderAdapter on the first success and only notifies it after that. The adapter and
 * the activity share mList, so the position passed to onItemClick indexes straight into it.
 */
package cn.ralledor.phone.tortavik.order.pay;

import cn.ralledor.phone.R;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.tortavik.order.callback.OrderResultCallback;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.ui.TortaVikOrderStatueActivity;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.tortavik.order.view.OrderView;

/** 待支付 **/
public class WaitforPayOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	TextView tv_empty;
	ListView lv;
	PayOrderAdapter myBaseAdapter;
	List<TortaVikOrder> mList;
	/**
	 * Built when the field is initialised; it reads pd, mList, lv and tv_empty, so these must be
	 * set before the query sent in onCreateFinish returns.
	 */
	private final OrderResultCallback<List<TortaVikOrder>> handler = new PayOrderHandler(
			this);
	private TortaVikOrderServer tortaVikOrderServer;
	ProgressDialog pd;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.waitforpayorderactivity);
		setTitle("待支付", R.drawable.drawable_old_0081, 0);
		lv.setOnItemClickListener(this);
		mList = new ArrayList<TortaVikOrder>();
		tortaVikOrderServer = new TortaVikOrderServer();
		pd = new ProgressDialog(this, tortaVikOrderServer);
		// The query is sent last, after mList, the server and pd exist, because the handler uses
		// all of them.
		tortaVikOrderServer.queryOrders(null, "1", handler);
	}

	@Override
	public void setListenerAction(View ob) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(WaitforPayOrderActivity.this,
				TortaVikOrderStatueActivity.class);
		// The extra key is orderstatue but the value is the order's id number; the status page
		// reads this key for its title.
		intent.putExtra("orderstatue", mList.get(position).getOrderIdNumber());
		startActivity(intent);
	}

	/**
	 * 待支付订单到达后填入列表
	 */
	static class PayOrderHandler extends OrderResultCallback<List<TortaVikOrder>> {
		private final WaitforPayOrderActivity activity;

		PayOrderHandler(WaitforPayOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.pd.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.pd.dismiss();
		}

		@Override
		protected void handleSuccessMessage(List<TortaVikOrder> orders) {
			// Clearing first makes each result replace the list rather than add to it; a null
			// result leaves the list empty.
			activity.mList.clear();
			if (orders != null) {
				activity.mList.addAll(orders);
			}
			// The adapter is created on the first success and bound to the shared mList; later
			// results only notify it.
			if (activity.myBaseAdapter == null) {
				activity.myBaseAdapter = new PayOrderAdapter(activity.mList);
				activity.lv.setAdapter(activity.myBaseAdapter);
			} else {
				activity.myBaseAdapter.notifyDataSetChanged();
			}
			activity.tv_empty.setVisibility(activity.mList.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showMessage(message);
			// A failure shows the empty text, while rows from an earlier success stay in the list.
			activity.tv_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 待支付订单行
	 */
	static class PayOrderAdapter extends BaseAdapter {
		private final List<TortaVikOrder> orders;

		PayOrderAdapter(List<TortaVikOrder> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused only when it is already an OrderView; otherwise a new one is
			// built with the parent's context.
			OrderView view = convertView instanceof OrderView ? (OrderView) convertView : new OrderView(parent.getContext());
			TortaVikOrder order = orders.get(position);
			view.setTime(order.getUseCarTime());
			view.setOrderStatue(order.getState());
			view.setStartName(order.getStartName());
			view.setReachName(order.getReachName());
			view.setServiceName(order.getServiceName());
			return view;
		}
	}
}
