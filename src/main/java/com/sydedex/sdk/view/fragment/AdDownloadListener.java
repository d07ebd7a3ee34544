/*
 * Takes the ad SDK's load result for DownloadAdFragment. It puts the first ad into the caller's
 * one-slot array and a copy of the whole list into the fragment. It then posts AdLoadedTask to the
 * main looper, which closes the dialog and reports an empty result.
 */
package com.sydedex.sdk.view.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of the download-task ads of DownloadAdFragment: loaded ads become its list, and the
 * fragment is told on the main thread either way.
 */
public class AdDownloadListener implements AdInfoListener {
    private final DownloadAdFragment fragment;
    private final AdMetaInfo[] result;

    public AdDownloadListener(DownloadAdFragment fragment, AdMetaInfo[] result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onAdLoaded(List<AdMetaInfo> ads) {
        // On a null or empty result, both the array slot and the fragment's earlier list stay
        // untouched.
        if (ads != null && !ads.isEmpty()) {
            result[0] = ads.get(0);
            fragment.adList = new ArrayList(ads);
        }
        // Fragment UI work must run on the main thread. Errors post the same task, so either
        // outcome closes the dialog.
        new Handler(Looper.getMainLooper()).post(new AdLoadedTask(fragment));
    }

    @Override
    public void onAdError(ADError error) {
        new Handler(Looper.getMainLooper()).post(new AdLoadedTask(fragment));
    }

    @Override
    public void onAdShow(AdMetaInfo ad) {
    }

    @Override
    public void onAdClick(View view, AdMetaInfo ad) {
    }
}
