package com.sydedex.sdk.view.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads the coin balance off the main thread, then tells the fragment. The coin service holds no
 * balance here, so there is nothing to read.
 */
public class BalanceUpdateTask implements Runnable {
    private final DownloadAdFragment fragment;

    public BalanceUpdateTask(DownloadAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new CoinUpdatedTask(fragment));
    }
}
