/*
 * Opens the order-filling screen with the current schedule once the purchase check succeeds.
 * Otherwise it shows the server's message, and it drives the progress dialog.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.order.ui.OrdermessagemorepeopleafterActivity;

/**
 * 班次可以购票：带着班次去填写订单；不能购票时提示服务端的原因。
 */
class BuyResultCallback extends RequestCallback<String> {

	private final SpecialLineDetialActivity activity;

	BuyResultCallback(SpecialLineDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(String message) {
		// The success message itself is ignored. Reaching this method is the permission to buy.
		Intent intent = new Intent(activity, OrdermessagemorepeopleafterActivity.class);
		// The schedule and business code are passed by these string keys, and any reader must use
		// the same keys.
		intent.putExtra("specialoperationschedule", activity.schedule);
		intent.putExtra("businesscode", activity.businesscode);
		activity.startActivity(intent);
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		activity.progressDialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.progressDialog.dismiss();
	}
}
