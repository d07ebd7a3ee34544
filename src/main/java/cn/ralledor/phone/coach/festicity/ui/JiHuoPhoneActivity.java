/*
 * Shows a registration-success screen where the JihuoResult in the "result" extra picks the
 * success panel when both isLottery and isGotcoupon are true, and the failure panel otherwise. The
 * home button returns result code 100 with the launching intent, the share button opens
 * ShareToChoiceActivity, and Back does nothing.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ta.a.b;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.user.bean.JihuoResult;

public class JiHuoPhoneActivity extends BaseActivity {

	@b
	private Button btn_gotohome;


	private LinearLayout huodong_fail_linear;

	private LinearLayout huodong_success_linear;


	private Intent data;
	
    @b
    private Button btn_gotoshare;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.jihuo_phone_layout);
		setTitle("注册成功", 0, 0);
		data = getIntent();
		JihuoResult cardinfoResult = (JihuoResult) getIntent()
				.getSerializableExtra("result");
		if (cardinfoResult.isLottery() && cardinfoResult.isGotcoupon()) {
			huodong_success_linear.setVisibility(View.VISIBLE);
			huodong_fail_linear.setVisibility(View.INVISIBLE);
		} else {
			huodong_success_linear.setVisibility(View.INVISIBLE);
			huodong_fail_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_gotohome:
			// The caller receives code 100 with the same intent that started this screen as its
			// data.
			setResult(100, data);
			finish();
			break;
		case R.id.btn_gotoshare:
				Intent intent = new Intent();
				intent.setClass(JiHuoPhoneActivity.this,
						ShareToChoiceActivity.class);
				// The "sharebean" extra is added only when CoachAppState.shareBean is set, so the
				// share screen can be opened without it.
				if(CoachAppState.shareBean!=null){
					intent.putExtra("sharebean", CoachAppState.shareBean);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.downtoup, R.anim.nochange);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
	}

}
