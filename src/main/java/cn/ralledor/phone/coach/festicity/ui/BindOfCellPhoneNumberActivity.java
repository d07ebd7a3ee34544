/*
 * Shows a binding-success screen whose panel depends on the JihuoResult in the "result" extra: the
 * success panel appears only when both isLottery and isGotcoupon are true, and any other
 * combination shows the failure panel.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.user.bean.JihuoResult;

public class BindOfCellPhoneNumberActivity extends BaseActivity {



	private LinearLayout huodong_fail_linear;

	private LinearLayout huodong_success_linear;


	@Override
	public void setListenerAction(View v) {

	}

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.bindofcallingcardnumberactivity);
		setTitle("绑定成功", "", "", R.drawable.title_left, 0);
		JihuoResult cardinfoResult = (JihuoResult) getIntent()
				.getSerializableExtra("result");
		if (cardinfoResult.isLottery() && cardinfoResult.isGotcoupon()) {
			// INVISIBLE rather than GONE keeps the hidden panel's space, so the layout does not
			// shift between the two outcomes.
			huodong_success_linear.setVisibility(View.VISIBLE);
			huodong_fail_linear.setVisibility(View.INVISIBLE);
		} else {
			huodong_success_linear.setVisibility(View.INVISIBLE);
			huodong_fail_linear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
