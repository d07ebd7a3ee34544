/*
 * Carries a splash ad request's context and config to the base request, plus the listener that is
 * told when loading fails.
 */
package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

/**
 * A splash ad request of the Domob channel.
 */
public class SplashAdRequest extends BaseAdRequest {
    public ChannelAdLoadListener loadListener;

    public SplashAdRequest(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
    }
}
