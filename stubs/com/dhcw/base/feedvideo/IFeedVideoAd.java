// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.feedvideo;

import android.content.Context;

public interface IFeedVideoAd {
    void loadAd(Context context, FeedAdParam adParam, FeedVideoAdListener listener);
}
