// Stand-in for the RewardVideo ad builder of the Tencent Shanhu (coral) ad SDK; no registry serves the
// SDK. It shows no ad: each load answers onAdError (no fill).
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

public class RewardVideo {
    public void load(AdInfoListener listener, Context context, AdID id) {
        NoFill.report(listener);
    }
}
