package com.sydedex.sdk.view;

/**
 * On the main thread: closes the waiting dialog of HippoInmobAdView, if one shows.
 */
public class InmobRefreshTask implements Runnable {
    private final HippoInmobAdView view;

    public InmobRefreshTask(HippoInmobAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
