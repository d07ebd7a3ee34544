// Stand-in for one ad as the Tencent Shanhu (coral) ad SDK describes it; no registry serves the
// SDK. The stand-in never loads an ad, so no instance is filled.
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public boolean sdkADRequest;
    public int sdkType;
    public String sdkParamappid;
    public String sdkPosId;
    public int positionId;
    public String text1;
    public String text2;
    public String imgUrl;
    public String iconUrl;
    public String btnText;
}
