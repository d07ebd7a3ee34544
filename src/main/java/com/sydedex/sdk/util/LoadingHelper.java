/*
 * Shows and hides one progress dialog over the activity given at construction; show may be called
 * again and again, and dismiss does nothing when no dialog is up.
 */
package com.sydedex.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal "loading" dialog over an activity.
 */
public class LoadingHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // A dialog cannot be shown for a missing or closing activity, so show does nothing then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so later calls only show it again; the user cannot
        // cancel it.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
