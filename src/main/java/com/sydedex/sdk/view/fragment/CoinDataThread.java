package com.sydedex.sdk.view.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Gets the fragment's download-task ad requests off the main thread. The coin service (a
 * stand-in) keeps none, so the fragment is told at once, on the main thread, that no task came.
 */
public class CoinDataThread extends Thread {
    private final DownloadAdFragment fragment;

    public CoinDataThread(DownloadAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new AdLoadedTask(fragment));
    }
}
