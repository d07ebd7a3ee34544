package cn.ralledor.phone.tortavik.order.pay;

import cn.ralledor.phone.R;
import android.view.KeyEvent;
import android.view.View;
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

	int waitReviewPage = 1;
	XListView lv;

	TextView tv_empty;

	ProgressDialog pd;

	private TortaVikOrderServer orderServer;

	InnerAdapter myBaseAdapter;

	int reviewTotalPage = 0;

	List<OrderinfoResponse> orderList;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.waitforevaluateorderactivity);
		setTitle("我的点评", R.drawable.drawable_old_0081, 0);
		orderServer = new TortaVikOrderServer();
		orderList = new ArrayList<OrderinfoResponse>();
		// Pull refresh and load-more are off, so the list reloads only in onResume.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(false);
		pd = new ProgressDialog(this, orderServer);
		// The adapter keeps this same list object, so changes to orderList show up in the list
		// view.
		myBaseAdapter = new InnerAdapter(this, this, orderList);
		lv.setAdapter(myBaseAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Old rows are cleared on every resume, so a new query never adds to the last one's rows.
		// The empty view is shown until results arrive.
		if (orderList.size() > 0) {
			orderList.clear();
			myBaseAdapter.notifyDataSetChanged();
			tv_empty.setVisibility(View.VISIBLE);
		}
		// Every query asks for page waitReviewPage with status "0". Nothing shown here moves past
		// the first page.
		orderServer.queryOrderPage("0", waitReviewPage, null, new EvaluateOrderCallback(
				this));
	}

	@Override
	public void setListenerAction(View ob) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly.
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
			if (result != null && result.orderinfos != null) {
				activity.orderList.addAll(result.orderinfos);
				activity.reviewTotalPage = result.count;
			}
			activity.myBaseAdapter.notifyDataSetChanged();
			activity.tv_empty.setVisibility(activity.orderList.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showMessage(message);
		}
	}
}
