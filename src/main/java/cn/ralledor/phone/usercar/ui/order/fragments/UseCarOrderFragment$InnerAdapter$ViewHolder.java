package cn.ralledor.phone.usercar.ui.order.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * Caches one row's views, stored as that row's tag, so findViewById runs once per inflated row.
 */
class UseCarOrderFragment$InnerAdapter$ViewHolder {
    TextView orderfragment_from_tv, orderfragment_to_tv, orderfragment_no_tv,
            orderfragment_status_tv, orderfragment_time_tv;
    View xuxian;
    final UseCarOrderFragment$InnerAdapter adapter;

    UseCarOrderFragment$InnerAdapter$ViewHolder(UseCarOrderFragment$InnerAdapter adapter) {
        this.adapter = adapter;
    }
}
