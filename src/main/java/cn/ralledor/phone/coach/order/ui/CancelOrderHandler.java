/*
 * Reads the text the server returns after cancelling an order. It treats "true" as success,
 * ignoring quotes, case and surrounding spaces. On success it clears the cached orders and goes
 * home. Any other reply only warns that the result could not be confirmed.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;

/**
 * 取消订单结果：服务器返回 "true"（可带引号）为取消成功，回到首页。
 */
class CancelOrderHandler extends RequestCallback<String> {

    private final PayResultActivity activity;

    CancelOrderHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // Quotes are removed first and then whitespace is trimmed, so "\"true\"" and " TRUE " both
        // match. "false", an empty reply and null do not.
        if (response != null && "true".equalsIgnoreCase(response.replace("\"", "").trim())) {
            // The cached orders are cleared before going home, so later screens do not show the
            // order as still pending.
            CoachAppState.cachedOrders.clear();
            MyApplication.showToast("取消成功，请到订单中心查看");
            activity.goHome();
        } else {
            MyApplication.showToast("可能因为某些原因无法验证您的取消情况");
        }
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.dialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.dialog.dismiss();
    }
}
