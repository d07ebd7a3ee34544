package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.h.ShakeDetector;

/**
 * A shake on the video player counts as a click on its ad.
 */
public class ClickCallback implements ShakeDetector.OnShakeListener {
    private final RewardVideoPlayActivity activity;

    public ClickCallback(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        RewardVideoPlayActivity.handleAdClick(activity, false);
    }
}
