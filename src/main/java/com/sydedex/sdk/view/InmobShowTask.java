package com.sydedex.sdk.view;

/**
 * On the main thread: closes the waiting dialog of HippoInmobAdView, if one shows.
 */
public class InmobShowTask implements Runnable {
    private final HippoInmobAdView view;

    public InmobShowTask(HippoInmobAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
