/*
 * Closes the tip activity when a finger is lifted anywhere on the view this listener is attached
 * to.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the tip closes HippoTipActivity.
 */
public class TipTouchListener implements View.OnTouchListener {
    private final HippoTipActivity activity;

    public TipTouchListener(HippoTipActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning true consumes every event, ACTION_DOWN included, which the view needs in order
        // to receive the later ACTION_UP.
        return true;
    }
}
