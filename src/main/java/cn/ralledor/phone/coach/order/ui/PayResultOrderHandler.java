/*
 * Stores a refreshed order on the payment-result screen and redraws it.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.handler.OrderHandler;

/**
 * 订单刷新结果：用最新的订单重新显示支付结果。
 */
class PayResultOrderHandler extends OrderHandler {

    private final PayResultActivity activity;

    PayResultOrderHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(Orders orders) {
        // A null result keeps the old order; the field is set first so reload reads the new one.
        if (orders != null) {
            activity.orders = orders;
            activity.reload();
        }
    }
}
