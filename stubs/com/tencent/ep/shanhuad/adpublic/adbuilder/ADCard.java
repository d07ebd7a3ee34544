// Stand-in for the ADCard ad builder of the Tencent Shanhu (coral) ad SDK; no registry serves the
// SDK. It shows no ad: each load answers onAdError (no fill).
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADCard {
    public void load(Context context, AdInfoListener listener, List<AdID> ids) {
        NoFill.report(listener);
    }
}
