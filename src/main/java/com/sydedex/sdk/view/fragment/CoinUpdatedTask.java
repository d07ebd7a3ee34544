package com.sydedex.sdk.view.fragment;

/**
 * On the main thread: closes the fragment's waiting dialog once the coin data is in.
 */
public class CoinUpdatedTask implements Runnable {
    private final DownloadAdFragment fragment;

    public CoinUpdatedTask(DownloadAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
    }
}
