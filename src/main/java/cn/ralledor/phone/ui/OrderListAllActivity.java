/*
 * Order menu with a back-button title: its three entries open VipFindOrderActivity,
 * UseCarAllOrderActivity or SpecialLineOrderActivity directly, with no login check on this screen.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialLineOrderActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarAllOrderActivity;

public class OrderListAllActivity extends BaseActivity {
	@com.ta.a.b
	private LinearLayout ll_order_coach,ll_order_specialline,ll_order_specialcar;
	@Override
	public void onCreateFinish() {
		setTitle(getResources().getString(R.string.title_order),R.drawable.imgbtn_return_selector,0);
	}

	@Override
	public void setListenerAction(View v) {
		// Clicks on views other than the three entries do nothing.
		switch (v.getId()) {
		case R.id.ll_order_coach:
			startOneActivity(VipFindOrderActivity.class);
			break;
		case R.id.ll_order_specialcar:
			startOneActivity(UseCarAllOrderActivity.class);
			break;
		case R.id.ll_order_specialline:
			startOneActivity(SpecialLineOrderActivity.class);
			break;
		}
	}
	
}
