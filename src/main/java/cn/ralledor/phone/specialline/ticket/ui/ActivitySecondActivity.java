/*
 * Menu screen that sets its title and, when one of its text views is clicked, opens the screen
 * tied to that view's id through startOneActivity. The view fields are its only state, and all
 * navigation happens in setListenerAction.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.train.ticket.ui.ActivityStationChoiceActivity;
import cn.ralledor.phone.usercar.ui.ActivityAirUpDownActivity;

import com.ta.a.b;

public class ActivitySecondActivity extends BaseActivity{

	@b
	private TextView tv_train, tv_detialprogress,tv_airupdown,tv_airport_dapartcity,tv_airport_dapartport,
					 tv_airport_reachcity,tv_airport_reachport,tv_schoolyard_dapartcity,tv_schoolyard_dapartschool,
					 tv_schoolyard_reachcity,tv_schoolyard_reachschool;

	@Override
	public void onCreateFinish() {
		// Only the title and back icon are set here; this method sets no content view.
		setTitle("SecondActivity", R.drawable.bg_open_back, 0);
	}
	@Override
	public void setListenerAction(View v) {
		// Each case opens one screen. The same target can sit under several ids:
		// ActivityPortChoiceStartActivity is opened from both tv_airport_dapartcity and
		// tv_airport_reachport. Ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.tv_train:
			startOneActivity(ActivityDetialProgressActivity.class);
			break;
		case R.id.tv_detialprogress:
			startOneActivity(ActivityAirUpDownActivity.class);
			break;
		case R.id.tv_airupdown://机场上车点选择
			startOneActivity(ActivityStationChoiceActivity.class);
			break;
		case R.id.tv_airport_dapartcity://机场出发城市
			startOneActivity(ActivityPortChoiceStartActivity.class);
			break;
		case R.id.tv_airport_dapartport://机场出发港口
			startOneActivity(ActivityCityChoiceReachActivity.class);
			break;
		case R.id.tv_airport_reachcity://机场到达城市
			startOneActivity(TestCityScoLoacActivity.class);
			break;
		case R.id.tv_airport_reachport://机场到达港口
			startOneActivity(ActivityPortChoiceStartActivity.class);
			break;
		case R.id.tv_schoolyard_dapartcity://校园出发城市
			startOneActivity(ActivitySchoolChoiceStartActivity.class);
			break;
		case R.id.tv_schoolyard_dapartschool://校园出发学校
			startOneActivity(ActivityCityChoiceReachActivity.class);
			break;
		case R.id.tv_schoolyard_reachcity://校园到达城市
			startOneActivity(TestCityScoLoacActivity.class);
			break;
		case R.id.tv_schoolyard_reachschool://校园到达学校
			startOneActivity(ActivitySchoolChoiceStartActivity.class);
			break;
		
		default:
			break;
		}
		
	}
}
