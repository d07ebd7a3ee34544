/*
 * Closes the hotline confirmation dialog without dialling.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 取消拨打客服热线：关闭对话框。
 */
class HotlineCancelListener implements View.OnClickListener {

	private final SpecialLineDetialActivity activity;
	private final Dialog dialog;

	HotlineCancelListener(SpecialLineDetialActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
