/*
 * Handles the order-creation request. A successful result is stored on the activity before it
 * moves on to order confirmation, a failure is shown as a toast, and the activity's dialog is
 * shown and dismissed around the request.
 */
package cn.ralledor.phone.specialline.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.order.bean.ReturnCreateOrder;

/**
 * 下单结果：成功后带着订单去确认支付页，失败时提示原因。
 */
class OrderCommitHandler extends RequestCallback<ReturnCreateOrder> {

	private final OrdermessagemorepeopleafterActivity activity;

	OrderCommitHandler(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(ReturnCreateOrder order) {
		// Set before the call, so the new order is already on the activity when goToOrderConfirm
		// runs.
		activity.returnCreateOrder = order;
		activity.goToOrderConfirm();
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		activity.dialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		// The message is ignored here; only the dialog is closed.
		activity.dialog.dismiss();
	}
}
