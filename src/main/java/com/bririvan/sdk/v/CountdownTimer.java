package com.bririvan.sdk.v;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A countdown run by this handler: every interval it takes the interval off what is left and calls
 * onTick, until nothing is left and onFinish is called. Pausing is removing its messages.
 */
public abstract class CountdownTimer extends Handler {
    public final long interval;
    public boolean isRunning;
    protected long remaining;

    public CountdownTimer(long total, long interval) {
        super(Looper.getMainLooper());
        this.remaining = total;
        this.interval = interval;
    }

    public void start() {
        isRunning = true;
        onTick(remaining);
        sendEmptyMessageDelayed(0, interval);
    }

    public void release() {
        isRunning = false;
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isRunning) {
            return;
        }
        remaining -= interval;
        if (remaining <= 0) {
            isRunning = false;
            onFinish();
        } else {
            onTick(remaining);
            sendEmptyMessageDelayed(0, interval);
        }
    }

    protected abstract void onTick(long millisLeft);

    protected abstract void onFinish();
}
