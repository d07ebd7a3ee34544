/*
 * Receives the interaction events of a shown splash ad and reports the start of showing and each
 * click through AdEventReporter. Both reports use the loader's tracker, so they name the channel
 * and position of that load. Show errors, the end of showing and skips are only logged, and the
 * three download dialog events are ignored.
 */
package com.bririvan.sdk.loader;

import android.content.Context;

import com.bririvan.sdk.b.AdEventReporter;
import com.bririvan.sdk.util.SdkLogger;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Events of a shown Kuaishou splash ad: showing and clicks are reported for the channel.
 */
public class SplashShowCallback implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    private final SplashAdLoader loader;
    private final Context context;

    public SplashShowCallback(SplashAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        // The tracker is read from the loader when the click happens, so it has to be set on the
        // loader before the ad is shown.
        AdEventReporter.reportClick(context, loader.adTracker, "开屏->");
    }

    @Override
    public void onAdShowError(int code, String extra) {
        SdkLogger.error("开屏广告展示失败 : " + code + " " + extra);
    }

    @Override
    public void onAdShowEnd() {
        SdkLogger.debug("开屏广告展示结束");
    }

    @Override
    public void onAdShowStart() {
        // Showing is counted when the ad starts, not when it ends, so an ad that is skipped or
        // fails later is still counted as shown.
        AdEventReporter.reportShow(context, loader.adTracker, "开屏->");
    }

    @Override
    public void onSkippedAd() {
        SdkLogger.debug("开屏广告跳过");
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }
}
