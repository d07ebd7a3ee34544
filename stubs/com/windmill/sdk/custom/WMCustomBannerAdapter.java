// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.View;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomBannerAdapter {
    private BidPrice bidPrice;
    private WMAdapterError loadError;
    private boolean loaded;

    public abstract void destroyAd();

    public abstract View getBannerView();

    public abstract boolean isReady();

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public void notifyBiddingResult(boolean win, String price, Map<String, Object> extra) {
    }

    public void callLoadBiddingSuccess(BidPrice price) {
        bidPrice = price;
    }

    public void callLoadSuccess() {
        loaded = true;
    }

    public void callLoadFail(WMAdapterError error) {
        loadError = error;
        loaded = false;
    }

    public void callBannerAdShow() {
    }

    public void callBannerAdClick() {
    }

    public void callBannerAdClosed() {
    }
}
