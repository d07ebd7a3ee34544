package com.sydedex.sdk.adapter;

/**
 * On the main thread: tells the listener of RetainAdListAdapter when it has no rows.
 */
public class EmptyStateRunnable implements Runnable {
    private final RetainAdListAdapter adapter;

    public EmptyStateRunnable(RetainAdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.getItemCount() == 0 && adapter.listener != null) {
            adapter.listener.onEmpty();
        }
    }
}
