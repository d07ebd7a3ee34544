/*
 * Bound to the main looper, so the toast runs on the main thread whichever thread sends the
 * message. Only code 0 acts; other codes, such as 1, are ignored.
 */
package com.sydedex.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Tells the user of ShowSingleAdView when the connection is lost (message 0).
 */
public class SingleAdHandler extends Handler {
    private final ShowSingleAdView view;

    public SingleAdHandler(ShowSingleAdView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null context skips the toast.
        if (msg.what == 0 && view.context != null) {
            Toast.makeText(view.context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
