/*
 * Opens the detail screen of the tapped waiting-payment order, passing its number under the key
 * orderno.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;

/**
 * 点待支付订单：打开订单详情。
 */
class WaitPayItemClickListener implements AdapterView.OnItemClickListener {

	private final SpecialLineOrderWaitPayActivity activity;

	WaitPayItemClickListener(SpecialLineOrderWaitPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps before the orders have loaded or outside the list, which would otherwise
		// throw on get.
		if (activity.getSpecialLineOrder == null || activity.getSpecialLineOrder.orderinfovos == null
				|| position < 0 || position >= activity.getSpecialLineOrder.orderinfovos.size()) {
			return;
		}
		Intent intent = new Intent(activity, SpecialOrderDetailActivity.class);
		// The position indexes orderinfovos directly, so the list rows must follow that list's
		// order.
		intent.putExtra("orderno", activity.getSpecialLineOrder.orderinfovos.get(position).orderno);
		activity.startActivity(intent);
	}
}
