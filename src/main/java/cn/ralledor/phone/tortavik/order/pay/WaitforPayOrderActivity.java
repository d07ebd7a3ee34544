package cn.ralledor.phone.tortavik.order.pay;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.tortavik.order.handler.OrderResultCallback;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.ui.TortaVikOrderStatueActivity;

import java.util.ArrayList;
import java.util.List;

/** 待支付 **/
public class WaitforPayOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	TextView tv_empty;
	ListView lv;
	PayOrderAdapter myBaseAdapter;
	List<TortaVikOrder> mList;
	/**
	 * Receives the results of queryOrders.
	 */
	private final OrderResultCallback<List<TortaVikOrder>> handler = new PayOrderHandler(
			this);
	private TortaVikOrderServer tortaVikOrderServer;
	ProgressDialog pd;

	@Override
	public void onCreateFinish() {
		setTitle("待支付", R.drawable.drawable_old_0081, 0);
		lv.setOnItemClickListener(this);
		mList = new ArrayList<TortaVikOrder>();
		tortaVikOrderServer = new TortaVikOrderServer();
		pd = new ProgressDialog(this, tortaVikOrderServer);
		// The status "1" query runs once, at creation. This screen does not reload on resume.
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
		// The position indexes mList, so mList must stay in the adapter's order. The id goes under
		// "orderstatue", which the status screen reads for its title.
		intent.putExtra("orderstatue", mList.get(position).getOrderIdNumber());
		startActivity(intent);
	}
}
