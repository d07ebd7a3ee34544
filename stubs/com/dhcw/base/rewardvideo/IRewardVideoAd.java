// Stand-in for the dhcw ad-mediation base SDK, which no registry serves: the types the in-tree
// Kuaishou wrappers (com.kwad.dhcw.kssdk) implement and call.
package com.dhcw.base.rewardvideo;

import android.app.Activity;

public interface IRewardVideoAd {
    void loadAd(Activity activity, RewardAdParam adParam, BaseRewardVideoAdListener listener);
}
