/*
 * Shows orders awaiting a review in a single list. onCreateFinish attaches the adapter to an empty
 * list and requests one page of orders with status 1. The response either feeds the adapter or
 * reveals tv_empty. A result code of 100 from a child activity repeats the request.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.server.OrderServer;
import cn.ralledor.phone.specialline.order.adapter.WaiteforEvaluateAdapter;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;

import java.util.ArrayList;

/**
 * 专线待评价订单界面
 */
public class SpecialWaitforEvaluateOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ArrayList<OrderInfoVO> list;
	private ListView lv;
	private OrderServer server;
	ProgressDialog progressDialog;
	private int status = 1;
	WaiteforEvaluateAdapter adapter;
	String notyMsg = "正在查询待评价订单...";
	/**
	 * Never assigned in this class, so requests send its default of 0.
	 */
	private int iscomment;
	TextView tv_empty;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.specialwaitforevaluateorderactivity);
		setTitle("我的点评", "", "", R.drawable.ico_return, 0);
		server = new OrderServer();
		progressDialog = new ProgressDialog(this, server);
		list = new ArrayList<OrderInfoVO>();
		lv.setOnItemClickListener(this);
		adapter = new WaiteforEvaluateAdapter(this, list);
		lv.setAdapter(adapter);
		loadEvaluateOrders();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	private void loadEvaluateOrders() {
		// Arguments in order: iscomment, page 1, an empty string, and status.
		server.getOrderList(iscomment, 1, "", status, new Handler() {

			public void dispatchMessage(Message msg) {
				// A null payload is treated as no orders, and tv_empty becomes the list's empty
				// view.
				if (msg.obj != null) {
					tv_empty.setVisibility(View.GONE);
					list = (ArrayList<OrderInfoVO>) msg.obj;
					adapter.addData(list);
				} else {
					tv_empty.setVisibility(View.VISIBLE);
					lv.setEmptyView(tv_empty);
				}
			};
		});
	}

	/*************************** 点击事件监听 *****************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

		// Switches on the result code only; the request code is not checked.
		switch (arg1) {
		case 100:
			// 对于返回值为100的操作
			loadEvaluateOrders();
			break;

		default:
			break;
		}
	}
}
