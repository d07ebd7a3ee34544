package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.v.CountdownTimer;

/**
 * Counts a local video down on the player's skip view, a second at a time.
 */
public class VideoCountdownTimer extends CountdownTimer {
    private final RewardVideoPlayActivity activity;

    public VideoCountdownTimer(RewardVideoPlayActivity activity, long duration) {
        super(duration, 1000L);
        this.activity = activity;
    }

    @Override
    protected void onTick(long millisLeft) {
        if (activity.skipView != null) {
            activity.skipView.setText((millisLeft + 999) / 1000 + "秒");
        }
    }

    @Override
    protected void onFinish() {
        if (activity.skipView != null) {
            activity.skipView.setText("跳过");
        }
    }
}
