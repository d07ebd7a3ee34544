/*
 * Calls the activity's goHome when clicked, with no other step.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 拨打客服后的“去主页”：回到首页。
 */
class GoHomeListener implements View.OnClickListener {

    private final PayResultActivity activity;

    GoHomeListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goHome();
    }
}
