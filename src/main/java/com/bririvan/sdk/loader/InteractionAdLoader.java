// Part of the plain stand-in for the Kuaishou ad service behind this channel: an interstitial ad
// is never served, the listener gets onFailed (no fill) on the main thread.
package com.bririvan.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.kwad.sdk.api.KsLoadManager;

public class InteractionAdLoader {
    public void load(Context context, ChannelAdTracker adTracker, final ChannelAdRequestListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(KsLoadManager.ERROR_NO_AD, KsLoadManager.MSG_NO_AD);
            }
        });
    }
}
