package com.bririvan.sdk.loader;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.util.SdkLogger;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * One Kuaishou splash load of the channel: what it was asked with, the loaded ad, and its answer
 * to the load listener.
 */
public class SplashAdLoader {
    public DMAdConfig adConfig;
    public ChannelAdLoadListener loadListener;
    public ChannelAdTracker adTracker;
    public SplashShowCallback showCallback;
    public KsSplashScreenAd splashScreenAd;

    public void onLoadSuccess(KsSplashScreenAd ad) {
        splashScreenAd = ad;
        if (loadListener != null) {
            loadListener.onLoadSuccess();
        }
    }

    public void onLoadFailed(String msg) {
        SdkLogger.error("开屏广告加载失败 : " + msg);
        if (loadListener != null) {
            loadListener.onLoadFailed(-1, msg);
        }
    }
}
