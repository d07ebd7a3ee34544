/*
 * Closes the calendar with RESULT_CANCELED and no data, using a fade, so the caller keeps its
 * earlier date.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.view.View;

/**
 * 点击日历外的区域：不返回日期，关闭日历。
 */
class CanlendarOutsideClickListener implements View.OnClickListener {

    private final CanlendarActivity2 activity;

    CanlendarOutsideClickListener(CanlendarActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cancelled result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
