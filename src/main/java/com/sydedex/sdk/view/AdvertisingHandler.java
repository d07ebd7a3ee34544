/*
 * Handler on the main thread that writes the page's counter into goldText1 when it gets
 * MSG_POINTS.
 */
package com.sydedex.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the user's points on the first gold label of HippoadvertisingActivity.
 */
public class AdvertisingHandler extends Handler {
    public static final int MSG_POINTS = 1;
    private final HippoadvertisingActivity activity;

    public AdvertisingHandler(HippoadvertisingActivity activity) {
        // Bound to the main looper, so a message sent from any thread touches the label on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and a label not yet set is skipped.
        if (msg.what == MSG_POINTS && activity.goldText1 != null) {
            activity.goldText1.setText(String.valueOf(activity.counter));
        }
    }
}
