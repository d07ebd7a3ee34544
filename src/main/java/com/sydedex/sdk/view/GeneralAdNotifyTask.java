package com.sydedex.sdk.view;

/**
 * On the main thread: closes the waiting dialog of HippoGeneralAdView, if one shows.
 */
public class GeneralAdNotifyTask implements Runnable {
    private final HippoGeneralAdView view;

    public GeneralAdNotifyTask(HippoGeneralAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
