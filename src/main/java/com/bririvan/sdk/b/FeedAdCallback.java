/*
 * Adapts the AdResponseCallback of a feed request to the channel's ChannelAdRequestListener,
 * passing each failure code and message on unchanged.
 */
package com.bririvan.sdk.b;

import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

/**
 * Passes the answer to a FeedAdRequest on to the channel's listener.
 */
public class FeedAdCallback implements AdResponseCallback {
    private final FeedAdRequest request;
    private final ChannelAdRequestListener listener;

    public FeedAdCallback(FeedAdRequest request, ChannelAdRequestListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onFailed(int code, String msg) {
        // With a null listener the failure is dropped and nobody is told.
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
