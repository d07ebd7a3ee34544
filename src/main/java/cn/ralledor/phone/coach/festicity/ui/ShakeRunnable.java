/*
 * Animates a dice roll off the UI thread by sending ShakeHandler ten random-face messages, 100 ms
 * apart, followed by one DONE message. The DONE face is the activity's diceValue, clamped to 1 to
 * 6.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.os.Message;

import cn.ralledor.phone.R;

import java.util.Random;

/**
 * 掷骰子动画：在后台线程里连续换几次骰面（消息 {@link ShakeHandler#FACE}），最后停在本次点数
 * （消息 {@link ShakeHandler#DONE}）。
 */
class ShakeRunnable implements Runnable {

    /**
     * Index i holds the face for i + 1 points, which the clamp below relies on.
     */
    static final int[] FACES = {R.drawable.cz_lottery_numone, R.drawable.cz_lottery_numtwo,
            R.drawable.cz_lottery_numthree, R.drawable.cz_lottery_numfour,
            R.drawable.cz_lottery_numfive, R.drawable.cz_lottery_numsix};

    private final ShakeLotteryActivity activity;

    ShakeRunnable(ShakeLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Random random = new Random();
        try {
            // Ten frames of 100 ms each give roughly one second of animation.
            for (int i = 0; i < 10; i++) {
                Message msg = activity.shakeHandler.obtainMessage(ShakeHandler.FACE);
                msg.arg1 = FACES[random.nextInt(FACES.length)];
                activity.shakeHandler.sendMessage(msg);
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Message msg = activity.shakeHandler.obtainMessage(ShakeHandler.DONE);
        // A diceValue of 0 becomes 1 and gives FACES[0], 9 becomes 6 and gives FACES[5], and 3
        // gives FACES[2].
        msg.arg1 = FACES[Math.max(1, Math.min(6, activity.diceValue)) - 1];
        activity.shakeHandler.sendMessage(msg);
    }
}
