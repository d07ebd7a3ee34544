/*
 * Success writes the response body to the debug log and failure writes the error text; neither
 * changes any state.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

/**
 * Logs the answer to the activation report of HippoAdCurryFactory.
 */
public class AdExposureCallback implements HttpRequest.Callback {
    private final HippoAdCurryFactory factory;

    public AdExposureCallback(HippoAdCurryFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.log("activation report: " + body);
    }

    @Override
    public void onFailure(String error) {
        // Only the message is logged; the report is not sent again from here.
        DebugLog.log("activation report failed: " + error);
    }
}
