// Stand-in for the ad request handle of the Tencent Shanhu (coral) ad SDK, which no registry
// serves. It shows no ad: every load ends in AdListener.onError with code 100 (no fill), posted
// to the main thread as the real SDK answers from the network.
package com.tencent.qqpim.discovery;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class Ad {
    public static final int ERROR_NO_AD = 100;

    public void load(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Ad.this, ERROR_NO_AD);
            }
        });
    }

    public void registerViewForInteraction(ViewGroup adView, AdDisplayModel model) {
    }
}
