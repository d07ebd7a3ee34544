/*
 * Click listener that finishes HippoCardRollWeb, so the view it is set on acts as a back button.
 */
package com.sydedex.sdk.view;

import android.view.View;

/**
 * Closes HippoCardRollWeb.
 */
public class CardRollBackListener implements View.OnClickListener {
    private final HippoCardRollWeb activity;

    public CardRollBackListener(HippoCardRollWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
