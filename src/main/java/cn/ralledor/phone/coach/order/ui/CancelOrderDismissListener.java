/*
 * Only closes the cancel-order confirmation dialog. The order is left untouched.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 取消订单确认框的“取消”：关闭确认框。
 */
class CancelOrderDismissListener implements View.OnClickListener {

    private final PayResultActivity activity;

    CancelOrderDismissListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
