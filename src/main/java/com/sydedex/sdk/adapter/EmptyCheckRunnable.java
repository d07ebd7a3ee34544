package com.sydedex.sdk.adapter;

/**
 * On the main thread: tells the listener of CoralAdListAdapter when it has no rows.
 */
public class EmptyCheckRunnable implements Runnable {
    private final CoralAdListAdapter adapter;

    public EmptyCheckRunnable(CoralAdListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.getItemCount() == 0 && adapter.listener != null) {
            adapter.listener.onEmpty();
        }
    }
}
