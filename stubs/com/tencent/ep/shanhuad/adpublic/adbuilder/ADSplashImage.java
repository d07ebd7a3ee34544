// Stand-in for the splash ad of the Tencent Shanhu (coral) ad SDK; no registry serves the SDK.
// It shows no ad: load answers onAdError (no fill) on the main thread, so the splash goes on.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import shanhuAD.a_2;

public class ADSplashImage {
    private final Context context;

    public ADSplashImage(Context context) {
        this.context = context;
    }

    public void load(final SplashAdListener listener, AdID id, ViewGroup container, View skipView) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(a_2.a.get(100));
            }
        });
    }
}
