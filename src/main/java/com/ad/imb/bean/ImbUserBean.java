/*
 * User block holding gender and an extension for age and consent.
 */
package com.ad.imb.bean;

public class ImbUserBean {
    public String gender="";
    public ImbUserExtBean ext=new ImbUserExtBean();
}
