package com.sydedex.sdk.view;

import java.util.ArrayList;

/**
 * Loads the coin-task ad requests of HippoGeneralAdView. The coin service keeps none here, so the
 * list stays empty.
 */
public class GeneralAdLoadTask implements Runnable {
    private final HippoGeneralAdView view;

    public GeneralAdLoadTask(HippoGeneralAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adList == null) {
            view.adList = new ArrayList();
        }
    }
}
