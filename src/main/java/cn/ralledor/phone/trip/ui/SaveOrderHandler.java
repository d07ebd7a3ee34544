/*
 * Turns the save-order response into navigation to TripPayActivity. It also shows or hides the
 * activity's progress dialog pd around the request.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.trip.bean.OrderResult;

/**
 * 门票下单成功：带着订单（"data"）去支付页，关闭填写页。
 */
class SaveOrderHandler extends RequestCallback<OrderResult> {

	private final TripOrderActivity activity;

	SaveOrderHandler(TripOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(OrderResult result) {
		// A success without data keeps the user on the form and shows a toast.
		if (result == null || result.getData() == null) {
			MyApplication.showToast("下单失败，请稍后再试");
			return;
		}
		Intent intent = new Intent(activity, TripPayActivity.class);
		intent.putExtra("data", result.getData());
		activity.startActivity(intent);
		// Finishing after the start removes the form from the back stack, so pressing back on the
		// pay page does not return to it.
		activity.finish();
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		activity.pd.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.pd.dismiss();
	}
}
