package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.util.SdkLogger;

/**
 * When the ad's position has no shaking, the player's sensor is marked closed and its shake hint
 * hidden.
 */
public class ShakeCallbackHolder {
    private final RewardVideoPlayActivity activity;

    public ShakeCallbackHolder(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onShakeDisabled() {
        RewardVideoPlayActivity.setSensorClosed(activity, true);
        SdkLogger.hideView(activity.shakeView);
    }
}
