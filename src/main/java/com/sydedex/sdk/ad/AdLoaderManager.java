// Part of the plain stand-in for the Shanhu (coral) ad service that this SDK wraps: it shows no
// ad, and every feed load ends in onAdError (no fill) on the main thread.
package com.sydedex.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdLoaderManager {
    public static final int ERROR_NO_AD = 100;
    private static final AdLoaderManager INSTANCE = new AdLoaderManager();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Activity activity, final FeedAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(ERROR_NO_AD, "no ad");
            }
        });
    }
}
