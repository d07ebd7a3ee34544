/*
 * Lists the user's orders waiting for payment. Every onResume empties the shared orderList,
 * refreshes MyAdapter and asks queryOrderList for the orders again; OrderListCallback refills that
 * same list and shows the empty panel when nothing came back. Tapping a row opens
 * UseCarWaitPayActivity, while the row's pay button goes through MyAdapter.
 */
package cn.ralledor.phone.usercar.ui.order;

import cn.ralledor.phone.R;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.widget.AdapterView;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfosResponse;

/**
 * 用车待支付订单界面
 */
public class UseCarOrderWaitListActivity extends BaseActivity {

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.usecarorderwaitlistactivity);
		setTitle("待支付订单", R.drawable.drawable_old_0081, 0);
		CoachAppState.currentFlag = "";
		server = new TortaVikOrderServer();
		orderList = new ArrayList<OrderinfoResponse>();
		// The adapter holds this exact list, so later clear and addAll calls on orderList are what
		// it displays.
		mdaper = new MyAdapter(this, orderList);
		// Pull-to-refresh and load-more are off, so a resume is the only thing that reloads the
		// list.
		x_listview.setPullLoadEnable(false);
		x_listview.setPullRefreshEnable(false);
		x_listview.setAdapter(mdaper);
		x_listview.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before the request hides rows from an earlier visit while the new list loads.
		orderList.clear();
		mdaper.notifyDataSetChanged();
		server.queryOrderList(null, null, "1", new OrderListCallback(this));
	}

	private XListView x_listview;
	LinearLayout homepageorder_noorder_linear;
    MyAdapter mdaper;
    List<OrderinfoResponse> orderList;
	private TortaVikOrderServer server;
	@Override
	public void setListenerAction(View view) {

	}


	/**
	 * 点击待支付订单：进入待支付详情
	 */
	static class ItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarOrderWaitListActivity activity;

		ItemClickListener(UseCarOrderWaitListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list has a header row, so the item is taken from the list rather than by index.
			Object item = parent.getItemAtPosition(position);
			// instanceof also rejects null, so a tap on a row that is not an order does nothing.
			if (!(item instanceof OrderinfoResponse)) {
				return;
			}
			Intent intent = new Intent(activity, UseCarWaitPayActivity.class);
			intent.putExtra("orderno", ((OrderinfoResponse) item).orderno);
			activity.startActivity(intent);
		}
	}

	/**
	 * 待支付订单列表，没有订单时显示空页面
	 */
	static class OrderListCallback extends ResultHandler<OrderinfosResponse> {
		private final UseCarOrderWaitListActivity activity;

		OrderListCallback(UseCarOrderWaitListActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(OrderinfosResponse result) {
			// Clearing again here keeps two overlapping responses from stacking their rows.
			activity.orderList.clear();
			if (result != null && result.orderinfos != null) {
				activity.orderList.addAll(result.orderinfos);
			}
			activity.mdaper.notifyDataSetChanged();
			activity.homepageorder_noorder_linear
					.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
			// The list was already cleared in onResume, so a failed load normally ends with the
			// empty panel shown alongside the toast.
			activity.homepageorder_noorder_linear
					.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
