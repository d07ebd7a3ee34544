package com.bririvan.sdk.g;

import android.media.MediaPlayer;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;

/**
 * Shows the seconds left of an online video on the skip view, once a second, from the player's
 * position.
 */
public class CountdownRunnable implements Runnable {
    private final RewardVideoPlayActivity activity;
    private final MediaPlayer player;
    private final long duration;

    public CountdownRunnable(RewardVideoPlayActivity activity, MediaPlayer player, long duration) {
        this.activity = activity;
        this.player = player;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != player || activity.handler == null) {
            return;
        }
        long left = (duration - player.getCurrentPosition()) / 1000;
        if (activity.skipView != null) {
            activity.skipView.setText(Math.max(0, left) + "秒");
        }
        activity.handler.postDelayed(this, 1000);
    }
}
