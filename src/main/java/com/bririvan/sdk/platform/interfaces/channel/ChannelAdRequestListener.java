package com.bririvan.sdk.platform.interfaces.channel;

/**
 * Answer of a channel to a banner, feed or interstitial request: cancelled before it was sent, or
 * sent and failed (no ad).
 */
public interface ChannelAdRequestListener {
    void onCancel(String msg);

    void onFailed(int code, String msg);
}
