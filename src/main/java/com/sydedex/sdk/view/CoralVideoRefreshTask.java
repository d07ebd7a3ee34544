package com.sydedex.sdk.view;

/**
 * On the main thread: with no video ad left to show, HippoCoralVideo closes.
 */
public class CoralVideoRefreshTask implements Runnable {
    private final HippoCoralVideo view;

    public CoralVideoRefreshTask(HippoCoralVideo view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getAdList() == null) {
            view.finish();
        }
    }
}
