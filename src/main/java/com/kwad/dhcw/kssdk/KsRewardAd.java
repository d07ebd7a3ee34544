/*
 * Loads a rewarded video and gives the caller an item that can play it. loadAd stores the caller's
 * listener in a field, and the shared interaction listener reads that field to forward play start,
 * play end, play errors, close, reward verification and clicks. Skip-to-end and step-verify events
 * are dropped. The first ad returned gets that listener and a play config whose landscape flag
 * follows the requested orientation, then is wrapped in a KsRewardVideoAdItem and passed to
 * onRewardVideoAdLoad. Errors report 10001 for no ad, the SDK's code for request failures and 0
 * for exceptions.
 */
package com.kwad.dhcw.kssdk;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dhcw.base.rewardvideo.BaseRewardVideoAdListener;
import com.dhcw.base.rewardvideo.IRewardVideoAd;
import com.dhcw.base.rewardvideo.RewardAdParam;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手SDK封装 激励广告
 */
@Keep public class KsRewardAd implements IRewardVideoAd {
    /**
     * Each loadAd replaces this field. The interaction listener reads it at event time, so once a
     * new load starts, events from an earlier ad go to the newest caller.
     */
    private BaseRewardVideoAdListener baseRewardVideoAdListener;
    private final KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        //视频播放开始回调
        @Override public final void onVideoPlayStart() {
            if (baseRewardVideoAdListener != null) {
                baseRewardVideoAdListener.onAdShow();
            }
        }

        //视频播放完成回调
        @Override public final void onVideoPlayEnd() {
            if (baseRewardVideoAdListener != null) {
                baseRewardVideoAdListener.onVideoComplete();
            }
        }

        //视频播放出错回调
        @Override public final void onVideoPlayError(int what, int extra) {
            if (baseRewardVideoAdListener != null) {
                // what becomes the error code and extra becomes the message, for example
                // onAdError(2, "3") for what 2 and extra 3.
                baseRewardVideoAdListener.onAdError(what, String.valueOf(extra));
            }
        }

        //视频跳过到结尾
        @Override public final void onVideoSkipToEnd(long playDuration) {

        }

        //广告页面即将关闭回调
        @Override public final void onPageDismiss() {
            if (baseRewardVideoAdListener != null) {
                baseRewardVideoAdListener.onAdClose();
            }
        }

        //激励验证回调
        @Override public final void onRewardVerify() {
            if (baseRewardVideoAdListener != null) {
                baseRewardVideoAdListener.onRewardVerify();
            }
        }
        @Override public final void onRewardStepVerify(int taskType, int currentTaskStatus) {

        }

        //广告点击回调
        @Override public final void onAdClicked() {
            if (baseRewardVideoAdListener != null) {
                baseRewardVideoAdListener.onAdClicked();
            }

        }

    };

    @Keep @Override public void loadAd(final Activity activity, final RewardAdParam adParam, final BaseRewardVideoAdListener
            baseRewardVideoAdListener){
        try {
            // Set first, so the field already points at this caller before the SDK can deliver any
            // interaction event.
            this.baseRewardVideoAdListener = baseRewardVideoAdListener;
            KsSdkInitializer.init(activity, adParam.getAppId());
            long posId = Long.parseLong(adParam.getAdPosition());
            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                public final void onRequestResult(int adNumber) {

                }

                @Override
                public final void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                    if(adList == null || adList.isEmpty()) {
                        if(baseRewardVideoAdListener != null)
                            baseRewardVideoAdListener.onAdError(10001, "");
                        return;
                    }

                    // Only the first ad in the list is used.
                    KsRewardVideoAd mRewardVideoAd = adList.get(0);
                    KsVideoPlayConfig mVideoPlayConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(adParam.getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
                            .build();

                    mRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);

                    // The item keeps the activity and play config needed when the caller later
                    // plays the ad.
                    KsRewardVideoAdItem ksRewardVideoAdItem = new KsRewardVideoAdItem(activity, mRewardVideoAd, mVideoPlayConfig);
                    baseRewardVideoAdListener.onRewardVideoAdLoad(ksRewardVideoAdItem);

                }

                // Request failures pass the SDK's code and message through unchanged.
                @Override public final void onError(int code, String msg){
                    if(baseRewardVideoAdListener != null)
                        baseRewardVideoAdListener.onAdError(code, msg);
                }
            });
        } catch (Throwable t) {
            // Exceptions from init, position parsing or the request call are reported as code 0.
            if(baseRewardVideoAdListener != null)
                baseRewardVideoAdListener.onAdError(0, "");
        }

    }
}
