package cn.ralledor.phone.coach.order.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 未点评订单一行，字段名与布局 vip_orders_fragment_item 中的控件 id 相同。
 */
public class VipNoReviewActivity$ViewHolder {
	public ImageView iv_user_img, iv_order_img;
	public TextView tv_order_dest, tv_time_cost, tv_order_price, tv_order_oprate, tv_order_num, tv_order_content,
			tv_order_name, tv_order_score, tv_orderstate;
}
