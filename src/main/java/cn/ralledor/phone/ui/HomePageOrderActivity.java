/*
 * Order menu screen: each of its three entries opens UserLoginAcitivty when CoachAppState.isLogin
 * is false, and otherwise its order list. onResume replays a layout animation on the entries.
 */
package cn.ralledor.phone.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AnimationUtil;
import cn.ralledor.phone.tortavik.order.ui.TortavikOrderActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.ui.VipFindOrderActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialLineOrderActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

public class HomePageOrderActivity extends BaseActivity {
	@com.ta.a.b
	private LinearLayout orderpage_linear,ll_order_coach,ll_order_specialline,ll_order_specialcar;
	
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_homepageorder);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// 汽车票
		case R.id.ll_order_coach:
			// The login check runs on every click, so a user who logs in and comes back gets the
			// order list on the next tap, without this screen being reloaded.
			if (!CoachAppState.isLogin) {
				startOneActivity(UserLoginAcitivty.class);
			}else{
				startOneActivity(VipFindOrderActivity.class);
			}
			break;
		case R.id.ll_order_specialcar:
			if (!CoachAppState.isLogin) {
				startOneActivity(UserLoginAcitivty.class);
			}else{
				startOneActivity(TortavikOrderActivity.class);
			}
			break;
		// 专线		
		case R.id.ll_order_specialline:
			if (!CoachAppState.isLogin) {
				startOneActivity(UserLoginAcitivty.class);
			}else{
				startOneActivity(SpecialLineOrderActivity.class);
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When AnimationUtil gives no animation for CoachAppState.animationType, the container
		// keeps whatever layout animation it had before.
		if (AnimationUtil.getLayoutAnimation(CoachAppState.animationType) != null) {
			orderpage_linear.setLayoutAnimation(AnimationUtil.getLayoutAnimation(CoachAppState.animationType));
		}
	}
		
}
