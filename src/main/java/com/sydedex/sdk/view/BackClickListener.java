/*
 * Click listener that finishes the activity it was built with, so any view it is set on acts as a
 * back button.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.view.View;

/**
 * Closes the page.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
