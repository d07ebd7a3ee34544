package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;

/**
 * A interstitial ad request of the Domob channel.
 */
public class InteractionAdRequest extends BaseAdRequest {
    public InteractionAdRequest(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
    }
}
