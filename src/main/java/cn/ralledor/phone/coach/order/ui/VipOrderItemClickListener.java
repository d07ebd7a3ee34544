/*
 * Opens the order detail screen for a tapped order in a member order list, passing the order under
 * the "orders" extra.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 点击订单：打开订单详情。
 */
class VipOrderItemClickListener implements AdapterView.OnItemClickListener {

    private final VipFindOrderActivity activity;

    VipOrderItemClickListener(VipFindOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not Orders, null included, are ignored, so taps on such rows do nothing.
        if (item instanceof Orders) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("orders", (Orders) item);
            activity.startActivity(intent);
        }
    }
}
