package com.sydedex.sdk.view;

import com.sydedex.sdk.util.DebugLog;

/**
 * On the main thread: notes the ad type asked of HippoInmobAdView, whose ads show nothing.
 */
public class InmobAdTypeTask implements Runnable {
    private final HippoInmobAdView view;
    private final String adType;

    public InmobAdTypeTask(HippoInmobAdView view, String adType) {
        this.view = view;
        this.adType = adType;
    }

    @Override
    public void run() {
        DebugLog.log("inmobi ad type " + adType);
    }
}
