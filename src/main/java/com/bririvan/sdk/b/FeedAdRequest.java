package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;

/**
 * A feed ad request of the Domob channel.
 */
public class FeedAdRequest extends BaseAdRequest {
    public FeedAdRequest(Context context, DMAdConfig adConfig) {
        super(context, adConfig);
    }
}
