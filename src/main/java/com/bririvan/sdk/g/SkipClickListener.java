package com.bririvan.sdk.g;

import android.view.View;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;

/**
 * The skip (after the video: close) view of the player stops playback and closes it.
 */
public class SkipClickListener implements View.OnClickListener {
    private final RewardVideoPlayActivity activity;

    public SkipClickListener(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopAndFinish();
    }
}
