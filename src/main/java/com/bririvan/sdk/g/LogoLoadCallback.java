package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.util.SdkLogger;
import com.bririvan.sdk.v.ImageLoadCallback;

/**
 * The app logo of the player shows once loaded, and is hidden when it cannot be.
 */
public class LogoLoadCallback implements ImageLoadCallback {
    private final RewardVideoPlayActivity activity;

    public LogoLoadCallback(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuccess() {
        SdkLogger.showView(activity.logoView);
        return false;
    }

    @Override
    public boolean onFailure(String msg) {
        SdkLogger.hideView(activity.logoView);
        return true;
    }
}
