package com.bririvan.sdk.f;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.g.RewardCallback;

/**
 * Has the server confirm the reward of a watched video, off the main thread, and passes the answer
 * on.
 */
public class RewardVerifyTask implements Runnable {
    private final RewardRequest request;
    private final RewardVideoPlayActivity activity;
    private final DMAdConfig adConfig;
    private final RewardCallback callback;

    public RewardVerifyTask(RewardRequest request, RewardVideoPlayActivity activity, DMAdConfig adConfig,
                            RewardCallback callback) {
        this.request = request;
        this.activity = activity;
        this.adConfig = adConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(request.verify(adConfig));
    }
}
