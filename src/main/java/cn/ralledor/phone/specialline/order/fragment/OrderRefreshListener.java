/*
 * Passes a pull-to-refresh on to the fragment's listener when one is set; otherwise it ends the
 * refresh at once so the header does not stay open.
 */
package cn.ralledor.phone.specialline.order.fragment;

import cn.ralledor.phone.tortavik.order.view.RefreshableView;

/**
 * 下拉刷新：由订单页重新查询三个列表；还没有订单页时直接收起刷新头。
 */
class OrderRefreshListener implements RefreshableView.PullToRefreshListener {

	private final SpecialLineOrderFragment fragment;

	OrderRefreshListener(SpecialLineOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.fragmentSelectIpassenger != null) {
			fragment.fragmentSelectIpassenger.onRefresh();
		} else {
			fragment.refreshable_view.finishRefreshing();
		}
	}
}
