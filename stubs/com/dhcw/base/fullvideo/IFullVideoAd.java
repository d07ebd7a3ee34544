// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.fullvideo;

import android.app.Activity;
import android.content.Context;

public interface IFullVideoAd {
    void loadFullVideoAd(Context context, FullVideoAdParam adParam, FullVideoAdListener listener);

    void showFullVideoAd(Activity activity);
}
