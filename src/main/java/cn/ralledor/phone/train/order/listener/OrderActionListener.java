package cn.ralledor.phone.train.order.listener;

import android.widget.TextView;

/**
 * 订单详情里每张车票的操作。车票列表在绑定每行时把操作按钮（tag 为该行的车票）交给实现方，由实现方设置点击处理。
 */
public interface OrderActionListener {
    /** 退票 */
    void onRefundClick(TextView textView);

    /** 改签 */
    void onChangeTicketClick(TextView textView);

    /** 去支付 */
    void onPayClick(TextView textView);

    /** 时刻表 */
    void onTimetableClick(TextView textView);

    /** 取消改签 */
    void onCancelTicketClick(TextView textView);
}
