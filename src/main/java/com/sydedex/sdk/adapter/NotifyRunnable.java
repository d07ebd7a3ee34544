package com.sydedex.sdk.adapter;

/**
 * On the UI thread: redraws all rows of RetainAdListAdapter.
 */
public class NotifyRunnable implements Runnable {
    private final RetainAdListAdapter adapter;

    public NotifyRunnable(RetainAdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
