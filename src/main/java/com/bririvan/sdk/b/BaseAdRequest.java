// Part of the plain stand-in for the Domob ad service: a bidding request is never answered with
// an ad; its callback gets onFailed (no fill) on the main thread.
package com.bririvan.sdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.util.SdkLogger;

public abstract class BaseAdRequest {
    public final Context context;
    public final DMAdConfig adConfig;

    protected BaseAdRequest(Context context, DMAdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    public void requestAd(Context context, DMAdsApi.RTBAdsRequest.Impression impression, String requestId,
                          final AdResponseCallback callback) {
        SdkLogger.debug("请求广告 adslot=" + impression.getAdslotId() + " , requestId=" + requestId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(DMAdSdk.ERROR_NO_AD, "no ad");
            }
        });
    }
}
