/*
 * Ends the wait for a ticket result: onTick does nothing, and at finish it cancels the pending
 * status query, closes the dialog and reports 1 only when the last status was 2, so a status of 4
 * reports 0.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.os.CountDownTimer;

/**
 * 等待出票结果的倒计时：到时（或查询次数用完）停止查询，按最后一次查到的状态显示结果，2 为已出票。
 */
class PayCountdownTimer extends CountDownTimer {

	private final SpecialLinepaySelectedActivity activity;

	PayCountdownTimer(SpecialLinepaySelectedActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (activity.lineInfoServer != null) {
			activity.lineInfoServer.cancel(false);
		}
		activity.progressDialog.dismiss();
		activity.onPayResult(activity.returnMsg == 2 ? 1 : 0);
	}
}
