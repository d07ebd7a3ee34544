package com.sydedex.sdk.view;

import android.view.View;

/**
 * Closes the ad popup: ShowSingleAdView leaves the screen.
 */
public class SingleAdCloseListener implements View.OnClickListener {
    private final ShowSingleAdView view;

    public SingleAdCloseListener(ShowSingleAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
