// Part of the plain stand-in for the ad service that this SDK wraps: it keeps the page's callback,
// and as no ad request is ever answered, the callback is never called.
package com.sydedex.sdk.manager;

import com.sydedex.sdk.bean.AdInfo;

public class AdRequestManager {

    public interface Callback {
        void onAdReceived(AdInfo adInfo);
    }

    private static final AdRequestManager INSTANCE = new AdRequestManager();
    private Callback callback;

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
