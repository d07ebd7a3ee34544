// Part of the plain stand-in for the content-alliance video ad service that this SDK wraps: it
// loads no video, and answers onAdDarwVedioError (no fill) on the main thread, so the screens
// that asked close or stay empty.
package com.sydedex.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoAdLoaderManager {
    private static final VideoAdLoaderManager INSTANCE = new VideoAdLoaderManager();

    public static VideoAdLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadVideoAd(Activity activity, final VideoAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDarwVedioError(AdLoaderManager.ERROR_NO_AD, "no ad");
            }
        });
    }
}
