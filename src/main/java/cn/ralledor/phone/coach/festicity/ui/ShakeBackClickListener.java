/*
 * Closes the shake page when the title bar's back control is clicked.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;

/**
 * 标题栏返回：关闭摇一摇页。
 */
class ShakeBackClickListener implements View.OnClickListener {

    private final ShakeLotteryActivity activity;

    ShakeBackClickListener(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
