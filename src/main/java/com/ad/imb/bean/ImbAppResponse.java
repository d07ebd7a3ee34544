/*
 * Ad server response that ImbServer.sendInMobi parses from the nested json string, with ads
 * defaulting to an empty list.
 */
package com.ad.imb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImbAppResponse implements Serializable{
    public String bizid;
    public String requestId;
    public List<ImbAdsBean> ads=new ArrayList<>();
}
