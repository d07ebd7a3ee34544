// Stand-in for the splash callbacks of the Tencent Shanhu (coral) ad SDK; no registry serves it.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.ADError;

public interface SplashAdListener {
    void onAdError(ADError error);

    void onADDismissed();

    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onADTick(long millisLeft);
}
