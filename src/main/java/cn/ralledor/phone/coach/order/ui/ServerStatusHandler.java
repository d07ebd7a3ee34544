/*
 * Checks a server-status reply: a true reply redraws the payment-result screen, while anything
 * else or a failed request shows a toast.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;

/**
 * 服务器状态：恢复正常（"true"）后重新显示结果，否则提示稍后再试。
 */
class ServerStatusHandler extends RequestCallback<String> {

    private final PayResultActivity activity;

    ServerStatusHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // All quotes and surrounding spaces are removed and case is ignored, so "\"true\"" or "
        // TRUE " both pass; null or "false" shows the busy toast.
        if (response != null && "true".equalsIgnoreCase(response.replace("\"", "").trim())) {
            activity.reload();
        } else {
            MyApplication.showToast("服务器繁忙，请稍后再试");
        }
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }
}
