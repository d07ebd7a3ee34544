package com.sydedex.sdk.view;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the mall goods; it does not scroll itself, the page around it scrolls.
 */
public class AdGridLayoutManager extends GridLayoutManager {
    private final Activity activity;

    public AdGridLayoutManager(Context context, Activity activity, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
