package com.sydedex.sdk.view;

/**
 * Looks up, off the main thread, the ad requests for one ad type of HippoGeneralAdView, then hands
 * the type back to the page on the main thread.
 */
public class AdTypeLoadThread extends Thread {
    private final HippoGeneralAdView view;
    private final String adType;

    public AdTypeLoadThread(HippoGeneralAdView view, String adType) {
        this.view = view;
        this.adType = adType;
    }

    @Override
    public void run() {
        new GeneralAdLoadTask(view).run();
        view.postAdType(adType);
    }
}
