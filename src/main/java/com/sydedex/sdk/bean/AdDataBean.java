package com.sydedex.sdk.bean;

import java.util.List;

/**
 * The answer of the ad request: a code and the app ads.
 */
public class AdDataBean {
    private int code;
    private List<AdInfo> data;

    public int getCode() {
        return code;
    }

    public List<AdInfo> getData() {
        return data;
    }
}
