// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.feedvideo;

public abstract class BaseAdvanceFeedVideoAdItem {
    public abstract void registerViewForInteraction(BaseAdvanceFeedVideoListener.FeedVideoAdListener listener);

    public abstract void render();
}
