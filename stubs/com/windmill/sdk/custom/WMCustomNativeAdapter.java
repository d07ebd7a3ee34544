// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.custom;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;

public abstract class WMCustomNativeAdapter {
    private List<WMNativeAdData> loaded;
    private WMAdapterError loadError;

    public int getChannelId() {
        return 0;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return new AdInfo(getChannelId());
    }

    public void callLoadSuccess(List<WMNativeAdData> adDataList) {
        loaded = adDataList;
    }

    public void callLoadFail(WMAdapterError error) {
        loadError = error;
    }

    public void callNativeAdClick(WMNativeAdData adData) {
    }

    public void callNativeAdShow(WMNativeAdData adData) {
    }
}
