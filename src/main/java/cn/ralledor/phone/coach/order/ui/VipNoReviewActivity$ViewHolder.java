package cn.ralledor.phone.coach.order.ui;

import android.widget.TextView;

import com.ta.TaInject;

/**
 * 未点评订单一行，字段名与布局 vip_orders_fragment_item 中的控件 id 相同；去点评、订单详情两个按钮的
 * 点击交给页面处理。
 */
public class VipNoReviewActivity$ViewHolder {
	public TextView tv_start_station, tv_end_station, tv_orderno, tv_ordertime;
	@TaInject
	public TextView tv_to_review;
	@TaInject
	public TextView tv_to_detial;
}
