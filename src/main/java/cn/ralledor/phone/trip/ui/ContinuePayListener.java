/*
 * Only dismisses the shared tipDialog, and nothing else on the pay page changes.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;

/**
 * 离开确认框的“继续支付”：关闭对话框，留在支付页。
 */
class ContinuePayListener implements View.OnClickListener {

    private final TripPayActivity activity;

    ContinuePayListener(TripPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
