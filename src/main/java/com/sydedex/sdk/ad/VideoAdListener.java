/*
 * Callbacks a caller of VideoAdLoaderManager.loadVideoAd receives: onLoaded hands over the
 * fragment that shows the video, onAdDarwVedioError reports a failed load with a code, and the
 * rest report playback.
 */
package com.sydedex.sdk.ad;

import androidx.fragment.app.Fragment;

/**
 * Callbacks of the content-alliance video ad.
 */
public interface VideoAdListener {
    void onLoaded(Fragment fragment);

    void onAdDarwVedioError(int code, String errorMsg);

    void onVideoPlayPaused();

    void onVideoPlayResume();

    void onVideoPlayStart(String adType, int position, int wrFlag);

    void onVideoPlayCompleted(String adType, int position, int wrFlag);
}
