// Stand-in for the callbacks of the Tencent Shanhu (coral) ad SDK's feed, card, native, screen,
// download and video ads; no registry serves the SDK.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdLoaded(List<AdMetaInfo> ads);

    void onAdError(ADError error);

    void onAdShow(AdMetaInfo ad);

    void onAdClick(View view, AdMetaInfo ad);
}
