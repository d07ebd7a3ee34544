// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.splash;

public interface SplashAdListener {
    void onAdError(int code, String msg);

    void onAdSuccess();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
