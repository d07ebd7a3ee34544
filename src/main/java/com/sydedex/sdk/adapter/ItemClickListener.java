package com.sydedex.sdk.adapter;

import android.view.View;

/**
 * Passes a click on a row of CoralAdListAdapter to its listener, with the position the row was bound at.
 */
public class ItemClickListener implements View.OnClickListener {
    private final CoralAdListAdapter adapter;
    private final int position;
    private final CoralViewHolder holder;

    public ItemClickListener(CoralAdListAdapter adapter, int position, CoralViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
