package com.sydedex.sdk.view;

import java.util.ArrayList;

/**
 * Loads the video ad requests of HippoCoralVideo. The coin service keeps none here, so the list
 * stays empty.
 */
public class CoralVideoLoadTask implements Runnable {
    private final HippoCoralVideo view;

    public CoralVideoLoadTask(HippoCoralVideo view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.adList == null) {
            view.adList = new ArrayList();
        }
    }
}
