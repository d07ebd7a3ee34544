/*
 * On confirming the hotline prompt, closes the dialog and opens the phone dialer with the
 * schedule's phone number.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 确认拨打客服热线：关闭对话框，打开拨号界面。
 */
class HotlineCallListener implements View.OnClickListener {

	private final SpecialLineDetialActivity activity;
	private final Dialog dialog;

	HotlineCallListener(SpecialLineDetialActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the dialer starts.
		dialog.dismiss();
		// ACTION_DIAL only fills in the number in the dialer, and the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.schedule.getPhoneno()));
		activity.startActivity(intent);
	}
}
