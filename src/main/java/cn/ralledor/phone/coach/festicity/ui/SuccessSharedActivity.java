/*
 * Shows the coupon earned by a share, taken from the "coupon" extra, under a titled bar. Its two
 * buttons either open the user info screen or return to the home screen, and both actions finish
 * this screen. The back key is consumed here.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.ui.UserInfoActivity;

import com.ta.annotation.TAInject;

/**
 * 分享成功
 * 
 */

public class SuccessSharedActivity extends BaseTranslucentActivity {
	@TAInject
	private TextView getcoupons;
	@TAInject
	private Button continue_to_buy;
	@TAInject
	private Button check_my_coupons;
	/**
	 * The initial "6" is always overwritten in initData by the "coupon" extra, which is null if
	 * the extra is missing.
	 */
	private String coupon = "6";

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.successshared);
		coupon = getIntent().getStringExtra("coupon");
		setTitleBar(getString(R.string.title_successshared), 0,
				R.drawable.home);
		VipUser vipUser = MyApplication.getConfig().getConfig(VipUser.class);
		// showCoupon uses only the coupon text; the user name passed in does not change what is
		// displayed.
		showCoupon(vipUser.getUsername(), coupon);
	}

	@Override
	public void setListenerAction(View v) {
		int id = v.getId();
		switch (id) {
		// 查看我的优惠券
		case (R.id.check_my_coupons):
			startActivity(new Intent(this, UserInfoActivity.class));
			finish();
			break;
		//继续购买
		case (R.id.continue_to_buy):
			// Opens HomeGroupActivity and finishes this screen; the button passed in has no effect
			// on that.
			continueToBuy(check_my_coupons);
			break;
		default:
			break;
		}
	}

	/**
	 * 继续购票：回到首页。
	 */
	private void continueToBuy(Button button) {
		startActivity(new Intent(this, HomeGroupActivity.class));
		finish();
	}

	/**
	 * 显示优惠券
	 */
	private void showCoupon(String name, String coupon) {
		getcoupons.setText(coupon);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key means it never reaches the default handling that would
		// close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
