package com.sydedex.sdk.view;

import com.sydedex.sdk.network.NetworkStateNotifier;

/**
 * Passes a change of connectivity to the handler of ShowSplashAdView (1 connected, 0 not).
 */
public class SplashNetworkListener implements NetworkStateNotifier.Listener {
    private final ShowSplashAdView view;

    public SplashNetworkListener(ShowSplashAdView view) {
        this.view = view;
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (view.handler != null) {
            view.handler.sendEmptyMessage(connected ? 1 : 0);
        }
    }
}
