/*
 * Opens the pay screen for the order on the given row, passing its number and total price as the
 * extras orderno and totalprice.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.content.Intent;

import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;

/**
 * 订单行上的“去支付”：参数是行号，打开该订单的支付页。
 */
class WaitPayPassengerListener extends PassengerActionListener {

	private final SpecialLineOrderWaitPayActivity activity;

	WaitPayPassengerListener(SpecialLineOrderWaitPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void selectPassenger(int position) {
		// The int is a row index here, checked against the loaded list so an early or stale tap
		// does nothing.
		if (activity.getSpecialLineOrder == null || activity.getSpecialLineOrder.orderinfovos == null
				|| position < 0 || position >= activity.getSpecialLineOrder.orderinfovos.size()) {
			return;
		}
		OrderInfoVO order = activity.getSpecialLineOrder.orderinfovos.get(position);
		Intent intent = new Intent(activity, SpecialLinepaySelectedActivity.class);
		intent.putExtra("orderno", order.orderno);
		intent.putExtra("totalprice", order.totalprice);
		activity.startActivity(intent);
	}
}
