/*
 * Passes order-list results from the host to an OrderFragment. It merges each page into
 * fragment.result, refreshes the adapter, and sets the empty view and the pull-to-load state.
 */
package cn.ralledor.phone.coach.order.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;

/**
 * 宿主页把加载结果发给标签页：{@link #MSG_ORDERS} 的 obj 为该页订单、arg1 为页码（1 时先清空列表），
 * {@link #MSG_FAIL} 表示加载失败。两种消息都会结束下拉刷新和上拉加载，并在没有订单时显示空页面。
 */
class ActivityHandler extends Handler {

    static final int MSG_ORDERS = 0;
    static final int MSG_FAIL = 1;

    private final OrderFragment fragment;

    ActivityHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // The view may not exist yet when the host loads before the page is shown.
        if (fragment.listview == null || fragment.result == null) {
            return;
        }
        fragment.listview.stopRefresh();
        fragment.listview.stopLoadMore();
        if (msg.what == MSG_ORDERS) {
            // Page 1 or lower replaces the list; arg1 2 appends to what page 1 loaded.
            if (msg.arg1 <= 1) {
                fragment.result.clear();
            }
            // A non-list obj adds nothing, but the loading state still ends below.
            if (msg.obj instanceof List) {
                fragment.result.addAll((List<Orders>) msg.obj);
            }
            // Only MSG_ORDERS notifies the adapter; MSG_FAIL keeps the rows already shown.
            fragment.adapter.notifyDataSetChanged();
        }
        boolean empty = fragment.result.isEmpty();
        if (empty) {
            fragment.updateNoOrderTip();
        }
        fragment.homepageorder_noorder_linear.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.listview.setPullRefreshEnable(true);
        // Loading more is disabled while the list is empty; pull-to-refresh is always re-enabled.
        fragment.listview.setPullLoadEnable(!empty);
    }
}
