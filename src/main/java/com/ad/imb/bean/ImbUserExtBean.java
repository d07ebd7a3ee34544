/*
 * User extension with age defaulting to 0 and consent to an empty string.
 */
package com.ad.imb.bean;

public class ImbUserExtBean {
    public int age=0;
    public String consent="";

}
