package com.bririvan.sdk.g;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;

/**
 * A tap on the ad area of the player (the shake-or-tap bar) is a hit click on the ad; where it
 * fell goes into the click report.
 */
public class AdLayoutTouchListener implements View.OnTouchListener {
    private final RewardVideoPlayActivity activity;

    public AdLayoutTouchListener(RewardVideoPlayActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.clickInfo != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.clickInfo.downX = event.getX();
                activity.clickInfo.downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.clickInfo.upX = event.getX();
                activity.clickInfo.upY = event.getY();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RewardVideoPlayActivity.handleAdClick(activity, true);
        }
        return true;
    }
}
