/*
 * The RequestCallback for createOrder. It opens AroundOrederConfirmActivity with the order, shows
 * a toast on failure, and drives the activity's progressDialog during the request.
 */
package cn.ralledor.phone.around.order.ui;

import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.around.order.bean.AroundCreateOrder;

/**
 * 下单成功：带着订单去确认支付页；失败时提示原因。
 */
class OrderSubmitCallback extends RequestCallback<AroundCreateOrder> {

	private final AroundOrderToFillActivity activity;

	OrderSubmitCallback(AroundOrderToFillActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(AroundCreateOrder order) {
		Intent intent = new Intent(activity, AroundOrederConfirmActivity.class);
		// The confirm page must read the order under this same key, "AroundCreateOrder".
		intent.putExtra("AroundCreateOrder", order);
		activity.startActivity(intent);
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		// Shows and hides the calling activity's dialog, so that activity must have created
		// progressDialog before the request starts.
		activity.progressDialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.progressDialog.dismiss();
	}
}
