/*
 * Turns the row position from an order row's pay action into that row's order and hands it to the
 * fragment's gotoPay.
 */
package cn.ralledor.phone.specialline.order.fragment;

import cn.ralledor.phone.specialline.order.server.PassengerActionListener;

/**
 * 订单行上的“去支付”：参数是行号，打开该订单的支付页。
 */
class PassengerCallback extends PassengerActionListener {

	private final SpecialLineOrderFragment fragment;

	PassengerCallback(SpecialLineOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void selectPassenger(int position) {
		// A null list or out-of-range position is dropped silently.
		if (fragment.orderInfoVOs == null || position < 0 || position >= fragment.orderInfoVOs.size()) {
			return;
		}
		fragment.gotoPay(fragment.orderInfoVOs.get(position));
	}
}
