/*
 * Closes the clear-cache confirmation dialog through the activity's shared tipDialog field;
 * nothing is deleted.
 */
package cn.ralledor.phone.coach.help.ui;

import android.view.View;

/**
 * 清除缓存确认框的“取消”。
 */
class CancelClickListener implements View.OnClickListener {

    private final StyleConfigActivity activity;

    CancelClickListener(StyleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
