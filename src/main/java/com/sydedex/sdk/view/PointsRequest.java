/*
 * Extends HttpRequest only to keep the requesting activity next to the URL that goes to the base
 * class.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;

/**
 * The points request of HippoadvertisingActivity.
 */
public class PointsRequest extends HttpRequest {
    final HippoadvertisingActivity activity;

    public PointsRequest(HippoadvertisingActivity activity, String url) {
        super(url);
        this.activity = activity;
    }
}
