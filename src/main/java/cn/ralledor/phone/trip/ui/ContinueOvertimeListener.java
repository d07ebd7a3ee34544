/*
 * Only dismisses tipDialog; the pay page and its order stay as they are.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;

/**
 * 订单超时框的“继续支付”：关闭对话框，留在支付页。
 */
class ContinueOvertimeListener implements View.OnClickListener {

    private final TripPayActivity activity;

    ContinueOvertimeListener(TripPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
