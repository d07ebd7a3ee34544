// Stand-in for the ADNative ad builder of the Tencent Shanhu (coral) ad SDK; no registry serves the
// SDK. It shows no ad: each load answers onAdError (no fill).
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADNative {
    public void load(AdInfoListener listener, List<AdID> ids) {
        NoFill.report(listener);
    }
}
