/*
 * Account menu screen that requires a login, then opens the profile, passenger, password and phone
 * screens and offers logout from the title bar. If the user is not logged in, initData2 starts the
 * login screen for request code 99; onActivityResult sets the title on success or finishes on
 * cancel. onResume reloads the cached VipUser every time the screen returns to the front.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 用户信息Activity<br>
 * 
 */

public class MyBus365Activity extends BaseTranslucentActivity {

	@com.ta.a.b
	private View ll_user;

	@com.ta.a.b
	private View ll_passengers;

	@com.ta.a.b
	private View ll_change_password;

	@com.ta.a.b
	private View ll_change_phone;

	private PreferenceHandle preferenceHandle;

	private VipUser user;

	@Override
	public void initData2(Bundle savedInstanceState) {
		// The logout title button is only set up once a login is known, either here or after a
		// successful login result.
		if (CoachConfig.isLogin) {
			initTitleWithButtons("账户信息", "", "注销", R.drawable.title_button_back, 0);
		} else {
			startActivityForResult(new Intent(this, UserLoginAcitivty.class), 99);
		}
		setContentView(R.layout.activity_my_bus365);
		preferenceHandle = MyApplication.getPreferenceHandle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = preferenceHandle.get(VipUser.class);
		if (user == null) {
			return;
		}
		String loginname = user.getUsername();

		// A login name that is neither a mobile number nor an email makes the password row
		// unclickable with a transparent background.
		if (!CacheDirUtils.isMobile(loginname)
				&& !CacheDirUtils.isEmail(loginname)) {
			ll_change_password.setClickable(false);
			ll_change_password.setBackgroundResource(R.color.transparent);
			ll_change_password.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Request 99 is the login launched from initData2; any result other than RESULT_OK
			// closes this screen.
			switch (requestCode) {
			case 99:
				if (RESULT_OK == resultCode) {
					initTitleWithButtons("账户信息", "", "注销", R.drawable.title_button_back, 0);
				} else {
					MyApplication.showToast("取消登录");
					finish();
				}
				break;

			default:
				break;
			}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

		case R.id.ll_user:
			openActivity(AccountInforActivity.class);
			break;

		case R.id.ll_passengers:
			openActivity(RiderManagerActivity.class);
			break;
			
		case R.id.ll_change_password:
			openActivity(ChangePasswordActivity.class);
			break;
			
		case R.id.ll_change_phone:
			openActivity(ModifyPhoneActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * push到Activity
	 * 
	 * @param clazz
	 */
	public void openActivity(Class<?> clazz) {
		// A null class is ignored; otherwise the new screen slides in from the left.
		if (clazz != null) {
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_btn2:
			// The title's second button logs out and then closes this screen.
			logout();
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
