// Stand-in for the ADDownLoad ad builder of the Tencent Shanhu (coral) ad SDK; no registry serves the
// SDK. It shows no ad: each load answers onAdError (no fill).
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public class ADDownLoad {
    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        NoFill.report(listener);
    }

    public void registerViewForInteraction(AdMetaInfo ad, ViewGroup adView, ViewGroup clickView) {
    }
}
