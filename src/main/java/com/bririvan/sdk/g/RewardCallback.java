package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;

/**
 * Passes the server's answer on the reward to the reward listener, on the main thread.
 */
public class RewardCallback {
    private final RewardVideoPlayActivity activity;

    public RewardCallback(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onResult(final boolean verified) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (RewardVideoPlayActivity.rewardListener != null) {
                    RewardVideoPlayActivity.rewardListener.onRewardArrived(verified, null);
                }
            }
        });
    }
}
