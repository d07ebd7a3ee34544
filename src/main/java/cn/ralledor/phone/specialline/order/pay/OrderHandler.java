/*
 * Receives the single result message of the waiting-payment order query and refreshes the
 * activity's list and empty view from it.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.specialline.order.bean.GetSpecialLineOrder;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;

import java.util.ArrayList;

/**
 * 待支付订单列表的结果：成功时 obj 为订单列表，失败时 "desc" 为原因。收起下拉刷新头。
 */
class OrderHandler extends Handler {

	private final SpecialLineOrderWaitPayActivity activity;

	OrderHandler(SpecialLineOrderWaitPayActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Runs before the checks so the pull-down header closes on success, failure and any other
		// message alike.
		activity.refreshable_view.finishRefreshing();
		// A success with a null obj falls through both branches.
		if (msg.what == ResultHandler.success && msg.obj != null) {
			GetSpecialLineOrder orders = new GetSpecialLineOrder();
			orders.orderinfovos = (ArrayList<OrderInfoVO>) msg.obj;
			// count is taken from the list itself; an empty list leaves tv_empty visible.
			orders.count = orders.orderinfovos.size();
			activity.getSpecialLineOrder = orders;
			activity.refreshAdapter();
			activity.tv_empty.setVisibility(orders.count > 0 ? View.GONE : View.VISIBLE);
		} else if (msg.what == ResultHandler.fail) {
			MyApplication.showToast(msg.getData().getString("desc"));
		}
	}
}
