// Stand-in for the Kuaishou (KS) ad SDK, which no registry serves: the calls the in-tree code makes.
// Every load answers onError (no fill) on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_AD = 40003;
    public static final String MSG_NO_AD = "no ad";

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> adList);

        void onError(int code, String msg);
    }

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);

        void onError(int code, String msg);
    }

    /**
     * The scene is ignored here and in the other loads, so no request goes out and neither its
     * position id nor its ad count has any effect, unlike the Kuaishou SDK, which requests ads for
     * that position.
     */
    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(0);
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
