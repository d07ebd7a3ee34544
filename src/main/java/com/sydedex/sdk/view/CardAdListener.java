/*
 * Listens for the result of one ADCard load. A non-empty list puts its first ad into slot 0 of the
 * caller's array and passes it to view.handleAdInfo; an empty list or an error finishes the page,
 * and show and click events do nothing.
 */
package com.sydedex.sdk.view;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

/**
 * Callbacks of the ADCard ad of HippoGeneralAdView: a loaded ad is handed to the page, no ad closes it.
 */
public class CardAdListener implements AdInfoListener {
    private final HippoGeneralAdView view;
    /**
     * Out slot filled with the first loaded ad, so whoever passed the array can read the ad after
     * the callback.
     */
    private final AdMetaInfo[] result;
    private final ADCard ad;

    public CardAdListener(HippoGeneralAdView view, AdMetaInfo[] result, ADCard ad) {
        this.view = view;
        this.result = result;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(List<AdMetaInfo> ads) {
        if (ads != null && !ads.isEmpty()) {
            // A null or empty array is skipped; the page still gets the ad.
            if (result != null && result.length > 0) {
                result[0] = ads.get(0);
            }
            view.handleAdInfo(ads.get(0));
        } else {
            // A load with no ad closes the page, just like an error.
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
