/*
 * Forwards each Baidu location result to the activity's locHandler as a MSG_LOCATION message.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果交给页面的 locHandler（消息 MSG_LOCATION，定位失败时为 null）。
 */
class LocationReceiveListener implements BDLocationListener {

	private final ActivityBusCityActivity activity;

	LocationReceiveListener(ActivityBusCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Message.obtain reuses a message from the system pool instead of allocating one.
		Message msg = Message.obtain();
		msg.what = ActivityBusCityActivity.MSG_LOCATION;
		// Both a missing fix and a fix without a city become null, so the handler has a single
		// failure case to check.
		msg.obj = location == null || location.getCity() == null ? null : location;
		// The work moves onto locHandler's thread instead of running inside the location callback.
		activity.locHandler.sendMessage(msg);
	}
}
