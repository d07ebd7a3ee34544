package com.sydedex.sdk.view;

import com.sydedex.sdk.network.NetworkStateNotifier;

/**
 * Passes a change of connectivity to the handler of ShowSingleAdView (1 connected, 0 not).
 */
public class SingleAdNetworkListener implements NetworkStateNotifier.Listener {
    private final ShowSingleAdView view;

    public SingleAdNetworkListener(ShowSingleAdView view) {
        this.view = view;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (view.handler != null) {
            view.handler.sendEmptyMessage(connected ? 1 : 0);
        }
    }
}
