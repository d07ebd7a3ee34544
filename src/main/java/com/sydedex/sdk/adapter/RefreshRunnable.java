package com.sydedex.sdk.adapter;

/**
 * On the UI thread: redraws all rows of CoralAdListAdapter.
 */
public class RefreshRunnable implements Runnable {
    private final CoralAdListAdapter adapter;

    public RefreshRunnable(CoralAdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
