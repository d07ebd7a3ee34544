/*
 * Fee explanation page that only sets its title; it handles no clicks, so setListenerAction is
 * empty.
 */
package cn.ralledor.phone.tortavik.order.pay;

import cn.ralledor.phone.R;
import android.view.View;

import cn.ralledor.phone.app.ui.BaseActivity;

public class TortavikOrderPayDetailActivity extends BaseActivity {

	@Override
	public void onCreateFinish() {
		setTitle("费用说明", R.drawable.drawable_old_0081, 0);
	}

	@Override
	public void setListenerAction(View view) {

	}

}
