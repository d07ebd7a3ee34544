package com.sydedex.sdk.view;

import com.sydedex.sdk.util.DebugLog;

/**
 * Records, off the main thread, that HippoGeneralAdView got an ad to show.
 */
public class AdInfoTask implements Runnable {
    private final HippoGeneralAdView view;

    public AdInfoTask(HippoGeneralAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        DebugLog.log("ad info of " + view.getClass().getSimpleName());
    }
}
