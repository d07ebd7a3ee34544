/*
 * Menu titled "待支付订单" whose three entries open UnfinishedOrderActivity,
 * UseCarOrderWaitListActivity or SpecialLineOrderWaitPayActivity. No login check is made on this
 * screen.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.phone.specialline.order.pay.SpecialLineOrderWaitPayActivity;
import cn.ralledor.phone.usercar.ui.order.UseCarOrderWaitListActivity;

public class UnfinishOrderListActivity extends BaseActivity{
	@com.ta.a.b
	private LinearLayout ll_nopay_coach,ll_nopay_specialline,ll_nopay_tortavik;
	@Override
	public void onCreateFinish() {
		setTitle("待支付订单",R.drawable.imgbtn_return_selector,0);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_nopay_coach:
			//待支付汽车订单
			startOneActivity(UnfinishedOrderActivity.class);
			break;
		case R.id.ll_nopay_tortavik:
			//待支付用车订单
			startOneActivity(UseCarOrderWaitListActivity.class);
			break;
		case R.id.ll_nopay_specialline:
			//待支付专线大巴订单
			startOneActivity(SpecialLineOrderWaitPayActivity.class);
			break;
		}
	}
	
	/**
	 * onResume only defers to the base class, so nothing on this menu is refreshed on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
		
}
