/*
 * Closes the lottery prompt first and then opens the lottery page, so the dialog does not stay
 * open behind the new page.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 抽奖提示框的“去抽奖”：关闭提示框并进入抽奖页。
 */
class GoLotteryListener implements View.OnClickListener {

    private final PayResultActivity activity;

    GoLotteryListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lotteryTipDialog.dismiss();
        activity.startLottery();
    }
}
