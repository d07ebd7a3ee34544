/*
 * Closes the lottery prompt without opening the lottery.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

/**
 * 抽奖提示框的“放弃”：关闭提示框。
 */
class GiveUpLotteryListener implements View.OnClickListener {

    private final PayResultActivity activity;

    GiveUpLotteryListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lotteryTipDialog.dismiss();
    }
}
