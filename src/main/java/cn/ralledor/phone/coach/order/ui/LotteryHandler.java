/*
 * Shows the lottery card once a what-0 message arrives, scaling it up from its center over 300 ms.
 * Other messages, a finishing activity and a missing view are all ignored.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 抽奖页打开后延时显示抽奖卡片：消息 0 到达时卡片由中心放大出现。
 */
class LotteryHandler extends Handler {

    private final LotteryActivity activity;

    LotteryHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Guards against the delayed message arriving after the page has begun closing or before
        // the card view exists.
        if (msg.what != 0 || activity.isFinishing() || activity.lottery_background == null) {
            return;
        }
        // The scale runs from 0 to 1 on both axes, with the pivot at 0.5 of the view's own width
        // and height, which is its center.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // The card is made visible before the animation starts, so it is not drawn at full size
        // first.
        activity.lottery_background.setVisibility(View.VISIBLE);
        activity.lottery_background.startAnimation(animation);
    }
}
