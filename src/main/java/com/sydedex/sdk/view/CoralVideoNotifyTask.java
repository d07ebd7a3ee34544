package com.sydedex.sdk.view;

/**
 * On the main thread: closes the waiting dialog of HippoCoralVideo, if one shows.
 */
public class CoralVideoNotifyTask implements Runnable {
    private final HippoCoralVideo view;

    public CoralVideoNotifyTask(HippoCoralVideo view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.dialog != null && view.dialog.isShowing()) {
            view.dialog.dismiss();
        }
    }
}
