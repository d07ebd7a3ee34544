/*
 * Each click starts HippoCoralVideo through an explicit Intent built on the advertising activity.
 * The current activity is not finished.
 */
package com.sydedex.sdk.view;

import android.content.Intent;
import android.view.View;

/**
 * Opens the reward-video page.
 */
public class VideoButtonListener implements View.OnClickListener {
    private final HippoadvertisingActivity activity;

    public VideoButtonListener(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HippoCoralVideo.class));
    }
}
