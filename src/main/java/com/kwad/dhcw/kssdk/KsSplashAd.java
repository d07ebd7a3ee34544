/*
 * Loads a splash ad and puts its view into the caller's container. loadAd hides the caller's skip
 * view, initialises the SDK and requests an ad for the parsed position. On success the caller
 * hears onAdSuccess, then the ad view is built with an interaction listener that maps click, show,
 * show error, show end and skip to the caller's listener. The view then replaces everything in the
 * container. A null ad reports 10001, request failures pass the SDK code through and exceptions
 * report 0.
 */
package com.kwad.dhcw.kssdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dhcw.base.splash.ISplashAd;
import com.dhcw.base.splash.SplashAdListener;
import com.dhcw.base.splash.SplashAdParam;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手SDK封装 开屏广告
 */

@Keep public class KsSplashAd implements ISplashAd {


    @Keep @Override public void loadAd(final Context activity, ViewGroup container, final SplashAdParam adParam, final SplashAdListener adListener){
        try {
            // The skip view is hidden before loading starts. If getSkipView returns null, the
            // exception is caught and reported as error 0.
            adParam.getSkipView().setVisibility(View.GONE);

            KsSdkInitializer.init(activity, adParam.getAppId());
            long posId = Long.parseLong(adParam.getAdPosition());
            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public final void onRequestResult(int i) {

                }

                @Override
                public final void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd){
                    if(splashScreenAd == null) {
                        if(adListener != null)
                            adListener.onAdError(10001, "");
                        return;
                    }

                    // Success is reported before the ad view is built and attached to the
                    // container.
                    if(adListener != null)
                        adListener.onAdSuccess();
                    // The view is built with the context passed in as activity, and the
                    // interaction listener is bound to it.
                    View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        //广告点击
                        @Override public final void onAdClicked(){
                            if(adListener != null) {
                                adListener.onAdClick();
                            }
                        }

                        //广告展示
                        @Override public final void onAdShowStart(){
                            if(adListener != null)
                                adListener.onAdShow();
                        }

                        //广告显示异常
                        @Override public final void onAdShowError(int i, String s){
                            if(adListener != null)
                                adListener.onAdError(i, s);
                        }

                        //广告展示结束
                        @Override public final void onAdShowEnd(){
                            if(adListener != null)
                                adListener.onAdClose();
                        }

                        // The download-tips dialog callbacks are ignored.
                        @Override
                        public final void onDownloadTipsDialogShow() {

                        }

                        @Override public final void onDownloadTipsDialogDismiss(){
                        }

                        @Override public final void onDownloadTipsDialogCancel(){
                        }

                        // A skip reports the same onAdClose as a normal end, so the caller cannot
                        // tell the two apart.
                        @Override
                        public final void onSkippedAd() {
                            if(adListener != null)
                                adListener.onAdClose();
                        }
                    });
                    // Clearing the container first leaves the ad view as its only child.
                    container.removeAllViews();
                    container.addView(view);
                }

                // Request failures pass the SDK's code and message through.
                @Override public final void onError(int code, String msg){
                    if(adListener != null)
                        adListener.onAdError(code, msg);
                }
            });
        } catch (Throwable t) {
            // Exceptions from setup or the request call are reported as code 0.
            if(adListener != null)
                adListener.onAdError(0, "");
        }

    }


}
