package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.util.SdkLogger;

/**
 * Without a countdown the skip view just offers to skip.
 */
public class FallbackRunnable implements Runnable {
    private final RewardVideoPlayActivity activity;

    public FallbackRunnable(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skipView.setText("跳过");
        SdkLogger.showView(activity.skipView);
    }
}
