package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;

/**
 * A banner ad request of the Domob channel.
 */
public class BannerAdRequest extends BaseAdRequest {
    public BannerAdRequest(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
    }
}
