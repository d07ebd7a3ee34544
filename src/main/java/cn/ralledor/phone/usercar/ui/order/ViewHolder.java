/*
 * Holds one list row's views so MyAdapter looks them up once and reuses them whenever that row is
 * recycled.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 用来承载布局的对象
 */
class ViewHolder {
    TextView orderfragment_from_tv;

    TextView orderfragment_to_tv;

    TextView orderfragment_no_tv;

    TextView orderfragment_status_tv;

    TextView orderfragment_time_tv;

    Button btn_pay;
    View xuxian;
}
