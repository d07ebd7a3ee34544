// Stand-in for the banner callbacks of the Tencent Shanhu (coral) ad SDK; no registry serves it.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;

public interface BannerAdListener {
    void onAdError(ADError error);

    void onADLoaded(View bannerView);

    void onADShow();

    void onADClicked();

    void onClose();
}
