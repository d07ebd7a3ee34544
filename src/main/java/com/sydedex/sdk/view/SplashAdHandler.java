/*
 * Created on the main looper so the toast is always shown from the main thread. Message 0 alone
 * triggers it; 1 and any other code pass silently.
 */
package com.sydedex.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user of ShowSplashAdView when the connection is lost (message 0).
 */
public class SplashAdHandler extends Handler {
    private final ShowSplashAdView view;

    public SplashAdHandler(ShowSplashAdView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a context no toast is shown.
        if (msg.what == 0 && view.context != null) {
            Toast.makeText(view.context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
