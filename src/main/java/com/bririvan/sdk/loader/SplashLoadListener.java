/*
 * Forwards the load manager's splash answers to the owning SplashAdLoader: a non-null ad goes to
 * onLoadSuccess, while a null ad or an error goes to onLoadFailed.
 */
package com.bririvan.sdk.loader;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Passes the Kuaishou answer to a splash load on to its loader.
 */
public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    private final SplashAdLoader loader;

    public SplashLoadListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    /**
     * The count of returned ads is ignored; only the ad callback or the error decides the outcome.
     */
    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        if (splashScreenAd == null) {
            loader.onLoadFailed("开屏广告为空");
        } else {
            loader.onLoadSuccess(splashScreenAd);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Code and message are joined into one text, e.g. code 5 with "timeout" becomes "5
        // timeout", because the loader reports every failure with code -1.
        loader.onLoadFailed(code + " " + msg);
    }
}
