/*
 * Overrides NetRequestManager.cancel so that cancelling the wait closes DrawLottryActivity,
 * whatever flag is passed.
 */
package cn.ralledor.phone.coach.festicity.ui;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * 抽奖页等待框被取消时的处理：放弃加载，关闭抽奖页。
 */
class LotteryDialogListener extends NetRequestManager {

    private final DrawLottryActivity activity;

    LotteryDialogListener(DrawLottryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        activity.finish();
    }
}
