// Part of the plain stand-in for the content-alliance video ad service that this SDK wraps
// (obfuscated name kept): it loads no video, and answers onAdDarwVedioError (no fill) on the
// main thread, so the screens that asked close or stay empty.
package com.sydedex.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Activity activity, final VideoAdListener listener) {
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
