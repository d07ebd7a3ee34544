package com.sydedex.sdk.adapter;

import android.view.View;

/**
 * Passes a click on a cell of MyRVAdapter to its listener, with the cell's position.
 */
public class ItemClickHandler implements View.OnClickListener {
    private final MyRVAdapter adapter;
    private final GridViewHolder holder;

    public ItemClickHandler(MyRVAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
