/*
 * Success writes the response body to the debug log and failure writes the error text; the report
 * has no other effect.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

/**
 * Logs the answer to the download start report of HippoAdCurryFactory.
 */
public class DownloadStartCallback implements HttpRequest.Callback {
    private final HippoAdCurryFactory factory;

    public DownloadStartCallback(HippoAdCurryFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onSuccess(String body) {
        DebugLog.log("download start report: " + body);
    }

    @Override
    public void onFailure(String error) {
        // Only the message is logged; the report is not sent again from here.
        DebugLog.log("download start report failed: " + error);
    }
}
