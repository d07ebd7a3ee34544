// Stand-in for the ADFullScreenVideo ad builder of the Tencent Shanhu (coral) ad SDK; no registry serves the
// SDK. It shows no ad: each load answers onAdError (no fill).
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

public class ADFullScreenVideo {
    public void load(AdInfoListener listener, AdID id) {
        NoFill.report(listener);
    }
}
