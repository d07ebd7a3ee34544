/*
 * Sets only the title 订单详情 and one icon; no content layout is set and clicks do nothing.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;

public class UseCarOrderDealDoneActivity extends BaseActivity {
	@Override
	public void onCreateFinish() {
		setTitle("订单详情", R.drawable.icofhtickethome, 0);
	}
	@Override
	public void setListenerAction(View v) {
		
	}

}
