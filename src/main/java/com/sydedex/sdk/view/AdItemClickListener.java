package com.sydedex.sdk.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row of the page's list opens or downloads the page's ad.
 */
public class AdItemClickListener implements AdapterView.OnItemClickListener {
    private final HippoadvertisingActivity activity;

    public AdItemClickListener(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleAdClick(activity.adInfo);
    }
}
