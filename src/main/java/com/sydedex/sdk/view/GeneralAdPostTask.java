package com.sydedex.sdk.view;

/**
 * On the main thread: closes the waiting dialog of HippoGeneralAdView, if one shows.
 */
public class GeneralAdPostTask implements Runnable {
    private final HippoGeneralAdView view;

    public GeneralAdPostTask(HippoGeneralAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
