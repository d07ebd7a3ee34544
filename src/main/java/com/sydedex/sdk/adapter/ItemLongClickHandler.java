package com.sydedex.sdk.adapter;

import android.view.View;

/**
 * Passes a long click on a cell of MyRVAdapter to its listener, and consumes it.
 */
public class ItemLongClickHandler implements View.OnLongClickListener {
    private final MyRVAdapter adapter;
    private final GridViewHolder holder;

    public ItemLongClickHandler(MyRVAdapter adapter, GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
        }
        return true;
    }
}
