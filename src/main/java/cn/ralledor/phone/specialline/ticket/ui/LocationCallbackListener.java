/*
 * Stores each Baidu location fix in CoachAppState and passes it to ActivityCityChoiceReachActivity
 * for handling.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.coach.config.CoachAppState;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果：记下位置，取出城市名交给页面。
 */
class LocationCallbackListener implements BDLocationListener {

	private final ActivityCityChoiceReachActivity activity;

	LocationCallbackListener(ActivityCityChoiceReachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix leaves both the stored location and the page unchanged.
		if (location == null) {
			return;
		}
		// Stored before the activity handles it, so code that reads CoachAppState.bdLocation sees
		// this fix.
		CoachAppState.bdLocation = location;
		activity.handleLocation(location);
	}
}
