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

/**
 * 用车待支付订单界面
 */
public class UseCarOrderWaitListActivity extends BaseActivity {

	@Override
	public void onCreateFinish() {
		setTitle("待支付订单", R.drawable.drawable_old_0081, 0);
		CoachAppState.currentFlag = "";
		server = new TortaVikOrderServer();
		orderList = new ArrayList<OrderinfoResponse>();
		mdaper = new MyAdapter(this, orderList);
		// Pull-to-refresh and load-more are off. The list reloads only in onResume.
		x_listview.setPullLoadEnable(false);
		x_listview.setPullRefreshEnable(false);
		x_listview.setAdapter(mdaper);
		x_listview.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old rows are cleared and redrawn before the query, so stale orders are not shown
		// while loading.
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
}
