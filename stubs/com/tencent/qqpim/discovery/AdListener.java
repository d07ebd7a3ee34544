// Stand-in for the ad-discovery listener of the Tencent Shanhu (coral) ad SDK, which no registry
// serves: the calls that the in-tree shanhuad files make, nothing more.
package com.tencent.qqpim.discovery;

public interface AdListener {
    void onAdClicked(AdDisplayModel adDisplayModel);

    void onAdClose(AdDisplayModel adDisplayModel);

    void onAdLoaded(Ad ad);

    void onAdShow(AdDisplayModel adDisplayModel);

    void onError(Ad ad, int code);
}
