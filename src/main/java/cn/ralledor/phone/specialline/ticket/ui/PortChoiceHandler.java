/*
 * Handles a located city name posted as a MSG_LOCATION message. The name is shown on the location
 * row and passed to the city adapter, and then searchCity is asked to resolve it.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 定位得到的城市名（消息 MSG_LOCATION）：写到“所在城市”一行，再按城市名查出对应的城市。
 */
class PortChoiceHandler extends Handler {

	private final ActivityPortChoiceStartActivity activity;

	PortChoiceHandler(ActivityPortChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with other codes, and any that arrive after the page has started finishing, are
		// dropped so that the views of a closing page are not touched.
		if (msg.what != ActivityPortChoiceStartActivity.MSG_LOCATION || activity.isFinishing()) {
			return;
		}
		String city = (String) msg.obj;
		// Null or empty names stop here, so the location row keeps its previous text and no search
		// is started.
		if (TextUtils.isEmpty(city)) {
			return;
		}
		if (activity.lcotionTextView != null) {
			activity.lcotionTextView.setText(city);
		}
		if (activity.cityAdapter != null) {
			activity.cityAdapter.setLoactionName(city);
		}
		activity.searchCity(city);
	}
}
