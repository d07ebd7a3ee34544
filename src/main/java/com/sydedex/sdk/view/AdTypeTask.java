package com.sydedex.sdk.view;

import com.tmsdk.module.coin.AdRequestData;

/**
 * On the main thread: requests the ad of the type with the first loaded ad request, or closes the
 * page when there is none.
 */
public class AdTypeTask implements Runnable {
    private final HippoGeneralAdView view;
    private final String adType;

    public AdTypeTask(HippoGeneralAdView view, String adType) {
        this.view = view;
        this.adType = adType;
    }

    @Override
    public void run() {
        if (adType != null && view.adList != null && !view.adList.isEmpty()
                && view.adList.get(0) instanceof AdRequestData) {
            HippoGeneralAdView.requestAdFor(view, adType, (AdRequestData) view.adList.get(0));
        } else {
            view.finish();
        }
    }
}
