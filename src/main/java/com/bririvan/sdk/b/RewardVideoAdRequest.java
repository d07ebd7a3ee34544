/*
 * A reward-video request that also carries the listener RewardVideoCallback reports to.
 */
package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

/**
 * A reward-video ad request of the Domob channel.
 */
public class RewardVideoAdRequest extends BaseAdRequest {
    /**
     * RewardVideoCallback reads this when the answer arrives, so setting it later still works.
     */
    public ChannelAdLoadListener loadListener;

    public RewardVideoAdRequest(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
    }
}
