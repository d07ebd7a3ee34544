package com.sydedex.sdk.adapter;

/**
 * Row clicks of RetainAdListAdapter, and its turning empty.
 */
public interface RetainAdListener {
    void onItemClick(int position);

    void onEmpty();
}
