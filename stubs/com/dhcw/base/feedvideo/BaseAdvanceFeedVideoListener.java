// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.feedvideo;

public class BaseAdvanceFeedVideoListener {
    public interface FeedVideoAdListener {
        void onPlayError();

        void onAdClose();

        void onAdClicked();

        void onPlayCompleted();

        void onAdShow();
    }
}
