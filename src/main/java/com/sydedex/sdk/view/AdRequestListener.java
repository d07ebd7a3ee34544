/*
 * Copies an ad that arrives into the page's adInfo and pendingUrl, the fields a later click reads.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.bean.AdInfo;
import com.sydedex.sdk.manager.AdRequestManager;

/**
 * An ad that arrives becomes the ad of HippoadvertisingActivity.
 */
public class AdRequestListener implements AdRequestManager.Callback {
    private final HippoadvertisingActivity activity;

    public AdRequestListener(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdReceived(AdInfo adInfo) {
        // A null ad leaves the previous adInfo and pendingUrl in place.
        if (adInfo != null) {
            activity.adInfo = adInfo;
            activity.pendingUrl = adInfo.getDeepLink();
        }
    }
}
