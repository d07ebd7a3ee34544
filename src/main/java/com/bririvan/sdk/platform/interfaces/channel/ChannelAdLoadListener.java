package com.bririvan.sdk.platform.interfaces.channel;

/**
 * Answer of a channel to a reward-video or splash load: loaded, cancelled before it was sent, or
 * sent and failed (no ad).
 */
public interface ChannelAdLoadListener {
    void onLoadSuccess();

    void onLoadCancel(String msg);

    void onLoadFailed(int code, String msg);
}
