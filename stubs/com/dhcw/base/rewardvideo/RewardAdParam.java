// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.rewardvideo;

public interface RewardAdParam {
    String getAppId();

    String getAdPosition();

    int getOrientation();
}
