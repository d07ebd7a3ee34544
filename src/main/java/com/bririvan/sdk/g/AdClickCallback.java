package com.bririvan.sdk.g;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.util.SdkLogger;

/**
 * After a click on the player's ad: when its page opened, playback pauses meanwhile.
 */
public class AdClickCallback {
    private final RewardVideoPlayActivity activity;

    public AdClickCallback(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onOpened(boolean opened) {
        if (opened) {
            activity.pausePlayback();
        } else {
            SdkLogger.logError("视频播放器->广告页面打开失败");
        }
    }
}
