/*
 * Impression block of the request, where the Gson annotation writes snative under the JSON key
 * "native", a reserved word in Java.
 */
package com.ad.imb.bean;

import com.google.gson.annotations.SerializedName;

public class ImbImpBean {
    @SerializedName("native") public ImbImpNativeBean snative=new ImbImpNativeBean();
    public ImbImpBannerBean banner=null;
    public int secure=0;  //0:不安全， 1：安全
    public String trackertype="url_ping";
    public ImbImpExtBean ext=new ImbImpExtBean();
}
