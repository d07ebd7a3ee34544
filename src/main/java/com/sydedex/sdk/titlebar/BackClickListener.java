/*
 * Finishes the activity given as context when the back arrow is clicked. If that context is not an
 * Activity, e.g. the application context, the click does nothing.
 */
package com.sydedex.sdk.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The back arrow of TitleBar closes the activity that shows it.
 */
public class BackClickListener implements View.OnClickListener {
    private final TitleBar titleBar;
    private final Context context;

    public BackClickListener(TitleBar titleBar, Context context) {
        this.titleBar = titleBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
