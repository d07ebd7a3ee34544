/*
 * List of tracking URLs for one ad event, along with the event-code strings used as keys in
 * ImbAdsBean.eventTracking.
 */
package com.ad.imb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImbEventTrackingUrlBean implements Serializable{
    public static final String DOWNLOAD_FINISHED="1";  //下载完成
    public static final String DOWNLOAD_CLICK="8";
    public static final String DOWNLOAD_SHOW="18";     //展示
    public static final String DOWNLOAD_SAVE="120";    //下载
    /**
     * ImbServer.sendOneImbUrl pings each of these URLs after replacing $TS with the current time
     * in milliseconds.
     */
    public List<String> urls=new ArrayList<>();
}
