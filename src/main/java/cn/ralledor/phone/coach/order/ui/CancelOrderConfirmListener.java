/*
 * Closes the cancel-order confirmation dialog, then starts the cancel through the activity, in
 * that order.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 取消订单确认框的“确认”：关闭确认框并取消订单。
 */
class CancelOrderConfirmListener implements View.OnClickListener {

    private final PayResultActivity activity;

    CancelOrderConfirmListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
        activity.cancelOrder();
    }
}
