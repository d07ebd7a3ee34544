/*
 * After a rewarded video closes, adds one to the page's counter and asks its handler to show the
 * new value.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.manager.AdSdkManager;

/**
 * A rewarded video counts one more towards the page's counter.
 */
public class AdSdkListener implements AdSdkManager.Listener {
    private final HippoadvertisingActivity activity;

    public AdSdkListener(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoAdClosed(boolean rewarded) {
        // A video closed without reward changes nothing.
        if (rewarded) {
            activity.counter++;
            // With no handler yet, the counter still grows and the label shows it at the next
            // MSG_POINTS.
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(AdvertisingHandler.MSG_POINTS);
            }
        }
    }
}
