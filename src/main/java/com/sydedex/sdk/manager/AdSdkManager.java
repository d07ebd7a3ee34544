// Part of the plain stand-in for the ad service that this SDK wraps: it keeps the page's listener
// for video-ad events, and as no video ad is ever shown, the listener is never called.
package com.sydedex.sdk.manager;

public class AdSdkManager {

    public interface Listener {
        void onVideoAdClosed(boolean rewarded);
    }

    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private Listener listener;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
