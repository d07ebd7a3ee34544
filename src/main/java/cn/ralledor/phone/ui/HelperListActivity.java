/*
 * Help-center menu screen. It sets the title and layout, then sends each tap on one of three menu
 * rows, identified by view id, to the matching help list activity.
 */
package cn.ralledor.phone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.coach.help.ui.HelperTortaVikListActivity;
import cn.ralledor.phone.coach.help.ui.HelperCoachListActivity;
import cn.ralledor.phone.coach.help.ui.HelperSpecialLineListActivity;

import com.ta.annotation.TAInject;

public class HelperListActivity extends BaseTranslucentActivity {

	@TAInject
	private LinearLayout special_line_helper;
	@TAInject
	private LinearLayout ll_helper_coach;
	@TAInject
	private LinearLayout ll_tortavik_helper;

	@Override
	public void onCreateContent(Bundle savedInstanceState) {

		setTitleBar("帮助中心", R.drawable.back, 0);
		setContentView(R.layout.helperlist);
	}

	@Override
	public void setListenerAction(View v) {

		// A click from any other view falls through the switch and does nothing.
		switch (v.getId()) {
			case R.id.ll_helper_coach:
				openActivity(HelperCoachListActivity.class);
				break;
			case R.id.special_line_helper:
				openActivity(HelperSpecialLineListActivity.class);
				break;
			case R.id.ll_tortavik_helper:
				openActivity(HelperTortaVikListActivity.class);
				break;
		}
	}

}
