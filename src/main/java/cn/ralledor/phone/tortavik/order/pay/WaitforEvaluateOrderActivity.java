/*
 * Lists orders waiting for review in an XListView with pull refresh and load-more both turned off.
 * onCreateFinish builds the shared orderList and an InnerAdapter that draws it. onResume empties
 * the list and asks the order server for one page, and EvaluateOrderCallback appends that page,
 * stores the count and toggles the empty text. The adapter keeps the same list object, so every
 * change must be made to orderList and followed by notifyDataSetChanged.
 */
package cn.ralledor.phone.tortavik.order.pay;

import cn.ralledor.phone.R;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.xlistview.XListView;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;

import java.util.ArrayList;
import java.util.List;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfosResponse;

public class WaitforEvaluateOrderActivity extends BaseActivity {

	/**
	 * Page number sent with each query; it starts at 1 and this class never changes it, so each
	 * resume asks for page 1.
	 */
	int waitReviewPage = 1;
	XListView lv;

	TextView tv_empty;

	ProgressDialog pd;

	private TortaVikOrderServer orderServer;

	InnerAdapter myBaseAdapter;

	/**
	 * Set from result.count on each successful page that carries orders.
	 */
	int reviewTotalPage = 0;

	List<OrderinfoResponse> orderList;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.waitforevaluateorderactivity);
		setTitle("我的点评", R.drawable.drawable_old_0081, 0);
		orderServer = new TortaVikOrderServer();
		// Created before the adapter so that both share one list; assigning a new list here later
		// would leave the adapter drawing the old one.
		orderList = new ArrayList<OrderinfoResponse>();
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(false);
		pd = new ProgressDialog(this, orderServer);
		myBaseAdapter = new InnerAdapter(this, this, orderList);
		lv.setAdapter(myBaseAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clearing before each query keeps a resume from appending the same page twice; the empty
		// text stays visible while the new page loads.
		if (orderList.size() > 0) {
			orderList.clear();
			myBaseAdapter.notifyDataSetChanged();
			tv_empty.setVisibility(View.VISIBLE);
		}
		// A new callback is made on each resume, and its result is appended to the just-cleared
		// orderList.
		orderServer.queryOrderPage("0", waitReviewPage, null, new EvaluateOrderCallback(
				this));
	}

	@Override
	public void setListenerAction(View ob) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and reports the key as handled; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 待评价订单一页到达后追加到列表
	 */
	static class EvaluateOrderCallback extends ResultHandler<OrderinfosResponse> {
		private final WaitforEvaluateOrderActivity activity;

		EvaluateOrderCallback(WaitforEvaluateOrderActivity activity) {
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
		protected void handleSuccessMessage(OrderinfosResponse result) {
			// A null result or a null order list adds nothing, but the adapter refresh and the
			// empty-text toggle below still run.
			if (result != null && result.orderinfos != null) {
				activity.orderList.addAll(result.orderinfos);
				activity.reviewTotalPage = result.count;
			}
			activity.myBaseAdapter.notifyDataSetChanged();
			// The empty text is visible only when the list holds nothing, so a page of zero orders
			// leaves it showing.
			activity.tv_empty.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showMessage(message);
		}
	}

	static class InnerAdapter extends BaseAdapter
	{

		private LayoutInflater inflater;
		private List<OrderinfoResponse> orders;
		final WaitforEvaluateOrderActivity activity;

		/**
		 * The raw list is stored by reference, so the adapter sees later changes to the activity's
		 * orderList; a null list is replaced by an empty one so that getCount returns 0.
		 */
		public InnerAdapter(WaitforEvaluateOrderActivity activity, Context context, List orders)
		{
			super();
			this.activity=activity;
			if (orders != null)
			{
				this.orders = orders;
			}
			else
				this.orders = new ArrayList<OrderinfoResponse>();
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return orders.size();
		}

		@Override
		public Object getItem(int location)
		{
			return orders.get(location);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Only a new row is inflated and has its views looked up and cached in a ViewHolder
			// tag; a recycled row reuses the tag and skips findViewById.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_inner, null);
				holder.orderfragment_from_tv = (TextView) convertView
						.findViewById(R.id.orderfragment_from_tv);
				holder.orderfragment_to_tv = (TextView) convertView
						.findViewById(R.id.orderfragment_to_tv);
				holder.orderfragment_no_tv = (TextView) convertView
						.findViewById(R.id.orderfragment_no_tv);
				holder.orderfragment_status_tv = (TextView) convertView
						.findViewById(R.id.orderfragment_status_tv);
				holder.orderfragment_time_tv = (TextView) convertView
						.findViewById(R.id.orderfragment_time_tv);

				holder.xuxian = convertView.findViewById(R.id.orderfragment_xuxian);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			OrderinfoResponse order = orders.get(position);
			holder.orderfragment_from_tv.setText(order.startaddress);
			holder.orderfragment_to_tv.setText(order.reachaddress);
			// The order number and the time are shown after fixed labels, while the addresses and
			// status are shown as they are.
			holder.orderfragment_no_tv.setText("订单号码：" + order.orderno);
			holder.orderfragment_time_tv.setText("订单时间：" + order.createtime);
			holder.orderfragment_status_tv.setText(order.orderstatus);
			// Runs on every bind, including recycled rows, and only above Honeycomb, where
			// setLayerType is available.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
				holder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			return convertView;
		}

		static class ViewHolder
		{
			/** X轴虚线 **/
			View xuxian;
			/** 订单编号 **/
			TextView orderfragment_no_tv;
			/** 订单时间 **/
			TextView orderfragment_time_tv;
			/** 订单始发站 **/
			TextView orderfragment_from_tv;
			/** 订单终点站 **/
			TextView orderfragment_to_tv;
			/** 订单状态 **/
			TextView orderfragment_status_tv;
		}
	}
}
