/*
 * Starts the ad SDK for an app id and skips repeat calls for the id already started. init records
 * the id before calling KsAdSDK.init, the success callback then starts the SDK, and the failure
 * callback clears the id so a later call tries again.
 */
package com.kwad.dhcw.kssdk;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK once per app id; loads of the wrappers call it before each request.
 */
public class KsSdkInitializer {
    private static String initializedAppId;

    public static synchronized void init(Context context, String appId) {
        // A null id is ignored, and a different id from the recorded one starts a new init.
        if (appId == null || appId.equals(initializedAppId)) {
            return;
        }
        // Recorded before the asynchronous init finishes, so calls that arrive meanwhile with the
        // same id return at once.
        initializedAppId = appId;
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                .appId(appId)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // start is called only after the SDK reports a successful init.
                        KsAdSDK.start();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Locks on the class, as the synchronized init does, because this callback
                        // may arrive on another thread.
                        synchronized (KsSdkInitializer.class) {
                            initializedAppId = null;
                        }
                    }
                })
                .build());
    }
}
