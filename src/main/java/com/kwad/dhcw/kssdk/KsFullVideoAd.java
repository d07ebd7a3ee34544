/*
 * Full-screen video in two steps: loadFullVideoAd fetches an ad and showFullVideoAd plays it.
 * Loading stores the first usable ad and the requested orientation in fields, and showing reads
 * them. Calling show before a usable ad has loaded does nothing, and a new load replaces the ad
 * that was held. Load results and playback events reach the caller through FullVideoAdListener,
 * with error 10001 for no usable ad, the SDK's code for request failures and 0 for exceptions.
 */
package com.kwad.dhcw.kssdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dhcw.base.fullvideo.FullVideoAdListener;
import com.dhcw.base.fullvideo.FullVideoAdParam;
import com.dhcw.base.fullvideo.IFullVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

@Keep public class KsFullVideoAd implements IFullVideoAd {


    /**
     * Copied from the load parameters and compared with Configuration.ORIENTATION_LANDSCAPE when
     * the ad is shown.
     */
    private int orientation;

    /**
     * Holds the ad between load and show. It stays null until a usable ad arrives and is set back
     * to null when the first ad returned is disabled.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    @Keep @Override public void loadFullVideoAd(final Context context, FullVideoAdParam adParam, final FullVideoAdListener adListener){


        try {
            KsSdkInitializer.init(context, adParam.getAppId());
            long posId = Long.parseLong(adParam.getAdPosition());
            // No ad count is set, so the SDK default applies, and only the first ad returned is
            // used.
            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public final void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                    if(adList == null || adList.isEmpty()) {
                        if(adListener != null)
                            adListener.onAdError(10001, "");
                        return;
                    }

                    mFullScreenVideoAd = adList.get(0);
                    // Orientation is stored before the enable check, so it is updated even when
                    // the ad is then rejected.
                    orientation = adParam.getOrientation();

                    // An ad that is null or has isAdEnable false is dropped and reported as 10001,
                    // the same as an empty result.
                    if(mFullScreenVideoAd == null || !mFullScreenVideoAd.isAdEnable()) {
                        mFullScreenVideoAd = null;
                        if(adListener != null)
                            adListener.onAdError(10001, "");
                        return;
                    }
                    //广告素材展示之前注册播放过程监听回调。
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        //视频播放完成回调
                        @Override public final void onVideoPlayEnd(){
                            if(adListener != null) {
                                adListener.onVideoComplete();
                            }
                        }

                        //视频播放出错回调
                        @Override public final void onVideoPlayError(int what, int extra){
                            // The SDK's what value becomes the error code and extra becomes the
                            // message text. For example, what 1 with extra -5 gives onAdError(1,
                            // "-5").
                            if(adListener != null)
                                adListener.onAdError(what, String.valueOf(extra));
                        }

                        //视频开始播放回调
                        @Override public final void onVideoPlayStart(){
                            if(adListener != null)
                                adListener.onAdShow();
                        }

                        //视频跳过
                        @Override public final void onSkippedVideo(){
                            if(adListener != null)
                                adListener.onSkippedVideo();
                        }

                        //广告页面即将关闭回调
                        @Override public final void onPageDismiss(){
                            if(adListener != null)
                                adListener.onAdClose();
                        }

                        //广告点击回调
                        @Override public final void onAdClicked(){
                            // A click on the ad is reported to the caller as onAdVideoBarClick.
                            if(adListener != null)
                                adListener.onAdVideoBarClick();
                        }

                    });
                    if(adListener != null){
                        // Load is reported only after the enable check and once the interaction
                        // listener is registered.
                        adListener.onFullScreenVideoAdLoad();
                    }
                }

                @Override
                public final void onError(int i, String s){
                    if(adListener != null) {
                        adListener.onAdError(i, s);
                    }
                }

                // Not marked @Override. The count it receives is ignored.
                public final void onRequestResult(int adNumber) {
                }
            });
        } catch (Throwable t) {
            // An exception from SDK init, position parsing or the request call is reported as code
            // 0.
            if(adListener != null)
                adListener.onAdError(0, "");
        }
    }

    //拉取广告成功以后通过showFullVideoAd接口展示广告
    @Keep @Override public void showFullVideoAd(Activity activity){
        // Landscape orientation builds a play config with showLandscape true. Any other stored
        // value passes a null config, leaving the SDK default.
        if(mFullScreenVideoAd != null){
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
                mFullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
            } else {
                mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
            }
        }
    }

}
