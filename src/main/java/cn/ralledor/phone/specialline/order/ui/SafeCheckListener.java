/*
 * Whenever the insurance switch changes, redisplays the insurance fee and then the total,
 * whichever state it changed to.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.widget.CompoundButton;

/**
 * 保险开关：重新显示保险费和总价。
 */
class SafeCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final OrdermessagemorepeopleafterActivity activity;

	SafeCheckListener(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Fee first, then total, the same order used after a passenger is removed.
		activity.refreshSafeValue();
		activity.refreshTotalPrice();
	}
}
