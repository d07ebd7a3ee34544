/*
 * Receives the result of the factory's exposure report through HttpRequest.Callback and only
 * writes it to the debug log, so neither outcome changes any state.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

/**
 * Logs the answer to the exposure report of HippoAdCurryFactory.
 */
public class ExposureCallback implements HttpRequest.Callback {
    private final HippoAdCurryFactory factory;

    public ExposureCallback(HippoAdCurryFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onSuccess(String body) {
        // The body is logged raw, without parsing.
        DebugLog.log("exposure report: " + body);
    }

    @Override
    public void onFailure(String error) {
        DebugLog.log("exposure report failed: " + error);
    }
}
