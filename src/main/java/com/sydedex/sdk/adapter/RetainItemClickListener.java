package com.sydedex.sdk.adapter;

import android.view.View;

/**
 * Passes a click on a row of RetainAdListAdapter to its listener, with the position the row was bound at.
 */
public class RetainItemClickListener implements View.OnClickListener {
    private final RetainAdListAdapter adapter;
    private final int position;

    public RetainItemClickListener(RetainAdListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
