package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.help.adapter.VipNoReviewAdapter;
import cn.ralledor.phone.coach.order.server.CoachOrderServer;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 未点评 订单
 */
public class VipNoReviewActivity extends BaseActivity {

	VipNoReviewAdapter adapter;
	@com.ta.a.b
	ListView list_toreview;
	
	RelativeLayout rv_noresult;
	
	List<Orders> orders;
	private VipUser user;
	private TextView homepageorder_letgo_tv;
	ProgressDialog progressDialog;
	private CoachOrderServer orderServer;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.vipnoreviewactivity);
		setTitle(getString(R.string.Coach_no_comments), R.drawable.back, 0);
		orders=new ArrayList<Orders>();
		// The adapter is built on this list instance, and ViewHolder is passed by class for its
		// rows.
		adapter=new VipNoReviewAdapter(VipNoReviewActivity.this, R.layout.vip_orders_fragment_item, orders, ViewHolder.class, this);
		list_toreview.setAdapter(adapter);
		orderServer=new CoachOrderServer();
		progressDialog=new ProgressDialog(this, orderServer);
		loadOrders();
		homepageorder_letgo_tv.setOnClickListener(new VipLetGoClickListener(this));
	}

	@Override
	public void setListenerAction(View view) {
		Intent intent=new Intent();
		// Every clicked view must carry its Integer row index as its tag. A missing or non-Integer
		// tag fails here, before the id is checked.
		int position=(Integer) view.getTag();
		switch (view.getId()) {
		case R.id.tv_to_detial://订单号
			intent.setClass(VipNoReviewActivity.this, OrderDetailActivity.class);
			intent.putExtra("orders", orders.get(position));
			startActivity(intent);
			break;
		case R.id.tv_to_review://去点评
			intent.putExtra("orderinfo", orders.get(position));
			intent.setClass(VipNoReviewActivity.this, OrderReviewActivity.class);
			// Request code 113 must match the check in onActivityResult.
			startActivityForResult(intent, 113);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when the review screen returns RESULT_OK.
		if(requestCode==113&&resultCode==RESULT_OK){
			loadOrders();
		}
	}
	private void loadOrders(){
		// The user is read from config on every load, so a reload picks up the current user id.
		user=MyApplication.getConfig().getConfig(VipUser.class);
		orderServer.queryNoReviewOrders(user.getUserid(),new VipNoReviewOrdersHandler(this));
	}

	/**
	 * 未点评订单一行，字段名与布局 vip_orders_fragment_item 中的控件 id 相同；去点评、订单详情两个按钮的
	 * 点击交给页面处理。
	 */
	public static class ViewHolder {
		public TextView tv_start_station, tv_end_station, tv_orderno, tv_ordertime;
		@TaInject
		public TextView tv_to_review;
		@TaInject
		public TextView tv_to_detial;
	}
}
