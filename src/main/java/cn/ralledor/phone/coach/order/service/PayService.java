/*
 * Sends cancel requests for an unpaid order, one when the user cancels and one when payment times
 * out. Both post only the order number and expect the reply as raw text. Only the user cancel
 * passes progress text.
 */
package cn.ralledor.phone.coach.order.service;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;

/**
 * 未支付订单的取消：用户主动取消和支付超时取消。
 */
public class PayService extends CoachRequest {

    private static final String cancelOrderPath = "order/cancelorder0";
    private static final String timeoutOrderPath = "order/canceltimeoutorder0";

    /** 取消订单，结果为服务器原样返回的文本 */
    public void cancelOrder(String orderno, Handler handler) {
        send(POST, cancelOrderPath, params("orderno", orderno), String.class, "正在取消订单", handler);
    }

    /** 支付超时后取消订单，结果为服务器原样返回的文本 */
    public void cancelTimeoutOrder(String orderno, Handler handler) {
        // Passes null progress text, unlike cancelOrder.
        send(POST, timeoutOrderPath, params("orderno", orderno), String.class, null, handler);
    }
}
