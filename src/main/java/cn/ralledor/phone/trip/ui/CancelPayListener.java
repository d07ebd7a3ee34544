/*
 * Takes the same steps as the timeout dialog's cancel button: it dismisses tipDialog first, then
 * finishes the pay page.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;

/**
 * 离开确认框的“取消支付”：关闭对话框，离开支付页（订单留在待支付订单里）。
 */
class CancelPayListener implements View.OnClickListener {

    private final TripPayActivity activity;

    CancelPayListener(TripPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
        activity.finish();
    }
}
