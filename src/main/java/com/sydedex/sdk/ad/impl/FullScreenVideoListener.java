/*
 * Receives the load, error, show and click callbacks of the SDK's full-screen video ad and appends
 * one line per event to the log of the FullScreenVideoActivity passed at construction.
 */
package com.sydedex.sdk.ad.impl;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

/**
 * Writes each event of the full-screen video ad to the log of FullScreenVideoActivity.
 */
public class FullScreenVideoListener implements AdInfoListener {
    private final FullScreenVideoActivity activity;

    public FullScreenVideoListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(List<AdMetaInfo> ads) {
        // A null list logs as "onAdLoaded: 0"; otherwise the number of loaded ads is logged, e.g.
        // "onAdLoaded: 3".
        activity.appendLog("onAdLoaded: " + (ads == null ? 0 : ads.size()));
    }

    @Override
    public void onAdError(ADError error) {
        // A null error logs as "onAdError: " with nothing after it; otherwise the code and message
        // follow, separated by a space.
        activity.appendLog("onAdError: " + (error == null ? "" : error.code + " " + error.msg));
    }

    @Override
    public void onAdShow(AdMetaInfo ad) {
        activity.appendLog("onAdShow");
    }

    @Override
    public void onAdClick(View view, AdMetaInfo ad) {
        activity.appendLog("onAdClick");
    }
}
