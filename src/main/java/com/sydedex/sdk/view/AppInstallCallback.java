/*
 * Success writes the response body to the debug log and failure writes the error text; nothing
 * else happens.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

/**
 * Logs the answer to the install report of HippoAdCurryFactory.
 */
public class AppInstallCallback implements HttpRequest.Callback {
    private final HippoAdCurryFactory factory;

    public AppInstallCallback(HippoAdCurryFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.log("install report: " + body);
    }

    @Override
    public void onFailure(String error) {
        // Only the message is logged; the report is not sent again from here.
        DebugLog.log("install report failed: " + error);
    }
}
