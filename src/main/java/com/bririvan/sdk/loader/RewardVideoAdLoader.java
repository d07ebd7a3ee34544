/*
 * Builds a scene from the tracker's channel position id and asks the KsAdSDK load manager for
 * reward videos. The SDK answers through the anonymous listener: a non-empty list keeps its first
 * ad in rewardVideoAd and reports success, while an empty list or an SDK error reports failure.
 * Any exception while starting the request is turned into a failure with code -1. Each of these
 * paths calls the load listener only when one was given.
 */
package com.bririvan.sdk.loader;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.util.SdkLogger;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Loads a Kuaishou reward video for the channel's position and reports the outcome to the load
 * listener; the loaded ad is kept for showing.
 */
public class RewardVideoAdLoader {
    /**
     * Holds the ad from the latest successful load and is overwritten by the next one; it stays
     * null until a load succeeds.
     */
    public KsRewardVideoAd rewardVideoAd;

    public void load(Context context, ChannelAdTracker adTracker, DMAdConfig adConfig,
                     final ChannelAdLoadListener listener) {
        try {
            // Long.valueOf parses the channel position id, so an empty or non-numeric id throws
            // NumberFormatException, which the catch below reports with code -1.
            KsScene scene = new KsScene.Builder(Long.valueOf(adTracker.getChannelCodeId())).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    // A null or empty list counts as no fill and is reported with the SDK's no-ad
                    // code, so the listener never gets a success without an ad to show.
                    if (adList == null || adList.isEmpty()) {
                        if (listener != null) {
                            listener.onLoadFailed(KsLoadManager.ERROR_NO_AD, "激励视频广告为空");
                        }
                        return;
                    }
                    // Only the first ad is kept and any further entries are dropped; the field is
                    // set before onLoadSuccess, so the listener can already read it.
                    rewardVideoAd = adList.get(0);
                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    SdkLogger.error("激励视频广告请求失败 : " + code + " " + msg);
                    if (listener != null) {
                        listener.onLoadFailed(code, msg);
                    }
                }
            });
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as a missing SDK class; -1 marks a
            // failure raised here rather than one coded by the SDK.
            if (listener != null) {
                listener.onLoadFailed(-1, "激励视频广告请求异常: " + e);
            }
        }
    }
}
