// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.splash;

import android.view.View;

public interface SplashAdParam {
    String getAppId();

    String getAdPosition();

    View getSkipView();
}
