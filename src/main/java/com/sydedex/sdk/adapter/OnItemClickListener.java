package com.sydedex.sdk.adapter;

import android.view.View;

/**
 * Clicks and long clicks on the rows of MyRVAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
