package com.sydedex.sdk.view;

import android.view.View;

/**
 * Skips the splash ad: stops its countdown and hides ShowSplashAdView.
 */
public class SplashSkipClickListener implements View.OnClickListener {
    private final ShowSplashAdView view;

    public SplashSkipClickListener(ShowSplashAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.countDownTimer != null) {
            view.countDownTimer.cancel();
        }
        view.setVisibility(View.GONE);
    }
}
