/*
 * Handles countdown messages for the order activity by enabling its OK button and swapping its
 * background.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.R;

/**
 * 下单提示框的倒计时：消息号是剩余秒数，到 0 时按钮可点。
 */
class ActivityHandler extends Handler {

	private final OrdermessagemorepeopleafterActivity activity;

	ActivityHandler(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Counts above zero are ignored, so the button changes only when the count reaches zero
		// and the view exists.
		if (activity.btn_ok == null || msg.what != 0) {
			return;
		}
		activity.btn_ok.setEnabled(true);
		activity.btn_ok.setBackgroundResource(R.drawable.choicetake_bg_s);
	}
}
