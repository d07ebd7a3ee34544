/*
 * Handles the ADNative load result for HippoGeneralAdView. When at least one ad arrives, the first
 * goes to handleAdInfo. A null or empty list, or a load error, calls finish instead. Show and
 * click events do nothing.
 */
package com.sydedex.sdk.view;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

/**
 * Callbacks of the ADNative ad of HippoGeneralAdView: a loaded ad is handed to the page, no ad closes it.
 */
public class NativeAdListener implements AdInfoListener {
    private final HippoGeneralAdView view;
    private final ADNative ad;

    public NativeAdListener(HippoGeneralAdView view, ADNative ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(List<AdMetaInfo> ads) {
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is used; any later entries in the list are dropped.
            view.handleAdInfo(ads.get(0));
        } else {
            view.finish();
        }
    }

    @Override
    public void onAdError(ADError error) {
        view.finish();
    }

    @Override
    public void onAdShow(AdMetaInfo info) {
    }

    @Override
    public void onAdClick(View clicked, AdMetaInfo info) {
    }
}
