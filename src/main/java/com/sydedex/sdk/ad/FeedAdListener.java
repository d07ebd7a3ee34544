package com.sydedex.sdk.ad;

import java.util.List;

/**
 * Callbacks of a feed ad load; both do nothing unless overridden.
 */
public class FeedAdListener {
    public void onAdError(int code, String msg) {
    }

    public void onFeedAdLoaded(List list) {
    }
}
