package com.sydedex.sdk.view;

import android.view.View;

/**
 * Closes the ad popup: HippoLuckyView leaves the screen.
 */
public class LuckyCloseListener implements View.OnClickListener {
    private final HippoLuckyView view;

    public LuckyCloseListener(HippoLuckyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
