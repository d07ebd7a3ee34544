// Stand-in for an ad position id of the Tencent Shanhu (coral) ad SDK; no registry serves the SDK.
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public int adId;
    public String adTag;
    public int width;
    public int height;

    public AdID(int adId, int width, int height) {
        this(adId, null, width, height);
    }

    public AdID(int adId, String adTag, int width, int height) {
        this.adId = adId;
        this.adTag = adTag;
        this.width = width;
        this.height = height;
    }
}
