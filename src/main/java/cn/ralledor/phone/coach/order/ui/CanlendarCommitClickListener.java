/*
 * Closes the calendar without choosing a date. It sets no activity result itself.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 日历底部按钮（“取消选择”）：不选日期直接关闭日历。
 */
class CanlendarCommitClickListener implements View.OnClickListener {

    private final CanlendarActivity activity;

    CanlendarCommitClickListener(CanlendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
