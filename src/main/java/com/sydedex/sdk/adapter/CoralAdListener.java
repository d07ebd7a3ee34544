package com.sydedex.sdk.adapter;

/**
 * Row clicks of CoralAdListAdapter, and its turning empty.
 */
public interface CoralAdListener {
    void onItemClick(int position);

    void onEmpty();
}
