package com.sydedex.sdk.view;

import android.os.Handler;
import android.os.Looper;

import com.tmsdk.module.coin.AdRequestData;

/**
 * Waits for the video ad requests of HippoCoralVideo, then loads the reward video of the first,
 * or, when there is none, has the page close on the main thread.
 */
public class CoralVideoThread extends Thread {
    private final HippoCoralVideo view;

    public CoralVideoThread(HippoCoralVideo view) {
        this.view = view;
    }

    @Override
    public void run() {
        new CoralVideoLoadTask(view).run();
        final java.util.List list = view.getAdList();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.get(0) instanceof AdRequestData) {
                    AdRequestData data = (AdRequestData) list.get(0);
                    view.loadRewardVideo(data.b, data.d);
                } else {
                    new CoralVideoRefreshTask(view).run();
                }
            }
        });
    }
}
