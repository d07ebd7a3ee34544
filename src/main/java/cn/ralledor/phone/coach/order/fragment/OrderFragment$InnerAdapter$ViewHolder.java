package cn.ralledor.phone.coach.order.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 订单列表一行的控件。
 */
class OrderFragment$InnerAdapter$ViewHolder {

    final OrderFragment$InnerAdapter adapter;
    TextView orderfragment_from_tv;
    TextView orderfragment_to_tv;
    TextView orderfragment_no_tv;
    TextView orderfragment_status_tv;
    TextView orderfragment_time_tv;
    View xuxian;

    OrderFragment$InnerAdapter$ViewHolder(OrderFragment$InnerAdapter adapter) {
        this.adapter = adapter;
    }
}
