/*
 * Offers three review categories, and each row opens that category's list of orders awaiting
 * review through startOneActivity. No state is kept, and onCreateFinish only sets the title.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.order.pay.WaitforEvaluateOrderActivity;
import cn.ralledor.phone.coach.order.ui.VipNoReviewActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialWaitforEvaluateOrderActivity;

public class EvaluateListAllActivity extends BaseActivity {
	@com.ta.a.b
	private LinearLayout ll_evaluate_coach;
	@com.ta.a.b
	private LinearLayout ll_evaluate_specialcar;
	@com.ta.a.b
	private LinearLayout ll_order_specialline;

	@Override
	public void onCreateFinish() {
		setTitle("我的点评", R.drawable.icon_btn_back,0);
	}

	@Override
	public void setListenerAction(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {
		case R.id.ll_evaluate_coach:
			// 标准班线
			startOneActivity(VipNoReviewActivity.class);
			break;
		case R.id.ll_evaluate_specialcar:
			// 网约车
			startOneActivity(WaitforEvaluateOrderActivity.class);
			break;
		case R.id.ll_order_specialline:
			// 特色线路
			startOneActivity(SpecialWaitforEvaluateOrderActivity.class);
			break;
		default:
			break;
		}

	}

}
