/*
 * Reloads waiting-payment orders on pull-down; OrderHandler closes the refresh header once the
 * result arrives.
 */
package cn.ralledor.phone.specialline.order.pay;

import cn.ralledor.phone.tortavik.order.view.RefreshableView;

/**
 * 下拉刷新：重新查询待支付订单。
 */
class WaitPayRefreshListener implements RefreshableView.PullToRefreshListener {

	private final SpecialLineOrderWaitPayActivity activity;

	WaitPayRefreshListener(SpecialLineOrderWaitPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadOrders();
	}
}
