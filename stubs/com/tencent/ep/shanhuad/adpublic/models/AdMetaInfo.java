// Stand-in for the ad content that the Tencent Shanhu (coral) ad SDK hands out; no registry serves
// the SDK, and the stand-in never loads an ad.
package com.tencent.ep.shanhuad.adpublic.models;

import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdMetaInfo {
    public AdDisplayModel model;
    public String title;
    public String desc;
    public String icon;
    public String image;
    public String cta = "";

    public AdMetaInfo(AdDisplayModel model) {
        this.model = model;
        if (model != null) {
            title = model.text1;
            desc = model.text2;
            icon = model.iconUrl;
            image = model.imgUrl;
            cta = model.btnText == null ? "" : model.btnText;
        }
    }
}
