// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.fullvideo;

public interface FullVideoAdListener {
    void onAdError(int code, String msg);

    void onFullScreenVideoAdLoad();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
}
