// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.feedvideo;

import java.util.List;

public interface FeedVideoAdListener {
    void onAdvanceAdError(int code, String msg);

    void onLoadList(List<BaseAdvanceFeedVideoAdItem> items);
}
