/*
 * Listens to the reward video load of HippoCoralVideo: a null or empty result or an error finishes
 * the page, while a loaded ad, its show and its click cause nothing here.
 */
package com.sydedex.sdk.view;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

/**
 * Callbacks of the reward video of HippoCoralVideo: without an ad the page closes.
 */
public class CoralRewardVideoListener implements AdInfoListener {
    private final HippoCoralVideo view;
    private final RewardVideo rewardVideo;

    public CoralRewardVideoListener(HippoCoralVideo view, RewardVideo rewardVideo) {
        this.view = view;
        this.rewardVideo = rewardVideo;
    }

    @Override
    public void onAdLoaded(List<AdMetaInfo> ads) {
        // A non-empty list is not handed on from this listener.
        if (ads == null || ads.isEmpty()) {
            view.finish();
        }
    }

    @Override
    public void onAdError(ADError error) {
        // Any load error closes the page.
        view.finish();
    }

    @Override
    public void onAdShow(AdMetaInfo info) {
    }

    @Override
    public void onAdClick(View clicked, AdMetaInfo info) {
    }
}
