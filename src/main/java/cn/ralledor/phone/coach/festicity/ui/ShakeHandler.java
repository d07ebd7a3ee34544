/*
 * Runs on the Handler's thread and applies dice-face messages from ShakeRunnable to the activity's
 * image view. Only DONE also reveals the result text.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 在界面线程显示骰面：{@link #FACE} 换一个骰面，{@link #DONE} 显示最终骰面和抽奖结果。
 * arg1 为骰面图片的资源 id。
 */
class ShakeHandler extends Handler {

    static final int FACE = 1;
    static final int DONE = 2;

    private final ShakeLotteryActivity activity;

    ShakeHandler(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped while the image view is null.
        if (activity.iv_lottery == null) {
            return;
        }
        activity.setDiceImage(msg.arg1, activity.iv_lottery);
        // A FACE message changes only the image, so the result stays hidden during the animation.
        if (msg.what == DONE && activity.tv_result != null) {
            activity.tv_result.setVisibility(View.VISIBLE);
        }
    }
}
