// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.splash;

import android.content.Context;
import android.view.ViewGroup;

public interface ISplashAd {
    void loadAd(Context context, ViewGroup container, SplashAdParam adParam, SplashAdListener listener);
}
