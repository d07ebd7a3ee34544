/*
 * Dismisses the activity's shared tipDialog before finishing, so the dialog is not left open over
 * a finished page.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;

/**
 * 订单超时框的“取消支付”：关闭对话框，离开支付页。
 */
class CancelOvertimeListener implements View.OnClickListener {

    private final TripPayActivity activity;

    CancelOvertimeListener(TripPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
        activity.finish();
    }
}
