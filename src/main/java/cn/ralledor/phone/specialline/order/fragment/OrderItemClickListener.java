/*
 * Handles a tap on an order row. It looks up that row's order in the fragment's list and tells the
 * fragment's passenger listener when one is set. It then opens the detail screen with the order
 * number.
 */
package cn.ralledor.phone.specialline.order.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;

/**
 * 点订单行：打开订单详情。
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	private final SpecialLineOrderFragment fragment;

	OrderItemClickListener(SpecialLineOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null list or a position outside it is ignored rather than throwing.
		if (fragment.orderInfoVOs == null || position < 0 || position >= fragment.orderInfoVOs.size()) {
			return;
		}
		OrderInfoVO order = fragment.orderInfoVOs.get(position);
		if (fragment.fragmentSelectIpassenger != null) {
			fragment.fragmentSelectIpassenger.onPassengerClick(order);
		}
		Intent intent = new Intent(fragment.getActivity(), SpecialOrderDetailActivity.class);
		intent.putExtra("orderno", order.orderno);
		fragment.startActivity(intent);
	}
}
