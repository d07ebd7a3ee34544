/*
 * One ad from the server response, holding its display content, tracking URLs keyed by event code,
 * and landing page options.
 */
package com.ad.imb.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImbAdsBean implements Serializable{
    public ImbPubContentBean pubContent=new ImbPubContentBean();
    /**
     * Keys are event codes such as ImbEventTrackingUrlBean.DOWNLOAD_SHOW, which
     * ImbServer.sendImbOneType looks up.
     */
    public Map<String, ImbEventTrackingUrlBean> eventTracking = new HashMap<>();
    public boolean isApp;
    public String landingPage;
    public boolean openExternal;  //禁用内置浏览器后，使用外部浏览器（true使用外部浏览器，false使用内置浏览器）
    public int adflag=1;
}
