/*
 * Holds one loaded reward video together with the activity and play settings it goes with, and
 * showAd hands all three to the SDK to play it.
 */
package com.kwad.dhcw.kssdk;

import android.app.Activity;

import com.dhcw.base.rewardvideo.BaseAdvanceRewardVideoAdItem;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * One loaded Kuaishou reward video, shown on the activity that loaded it.
 */
public class KsRewardVideoAdItem extends BaseAdvanceRewardVideoAdItem {
    private final Activity activity;
    private final KsRewardVideoAd rewardVideoAd;
    private final KsVideoPlayConfig playConfig;

    public KsRewardVideoAdItem(Activity activity, KsRewardVideoAd rewardVideoAd, KsVideoPlayConfig playConfig) {
        this.activity = activity;
        this.rewardVideoAd = rewardVideoAd;
        this.playConfig = playConfig;
    }

    @Override
    public void showAd() {
        // Every call uses the same activity and play config given at construction, so showing
        // again replays with the same settings.
        rewardVideoAd.showRewardVideoAd(activity, playConfig);
    }
}
