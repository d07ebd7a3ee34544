/*
 * Decides what follows the lottery eligibility check. A "true" reply opens the lottery page. Any
 * other reply, and any failure, opens the share panel instead.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.util.RequestCallback;

/**
 * 订单抽奖资格：可以抽奖（"true"）时进入抽奖页，否则打开分享面板。
 */
class LotteryCheckHandler extends RequestCallback<String> {

    private final PayResultActivity activity;

    LotteryCheckHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // Quotes and surrounding spaces are removed and case is ignored, so "\"TRUE\"" opens the
        // lottery. Null or "false" goes to sharing.
        if (response != null && "true".equalsIgnoreCase(response.replace("\"", "").trim())) {
            activity.startLottery();
        } else {
            activity.showShareDialog();
        }
    }

    @Override
    protected void handleFailMessage(String message) {
        activity.showShareDialog();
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
