/*
 * App identity block of the ad request, which ImbAppRequest fills from ImbConfig.
 */
package com.ad.imb.bean;

public class ImbAppBean {
    public String id="";
    public String bundle="";
}
