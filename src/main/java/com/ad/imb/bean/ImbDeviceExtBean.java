/*
 * Device extension with a locale string and an orientation code that defaults to 1.
 */
package com.ad.imb.bean;

public class ImbDeviceExtBean {
    public String locale="";
    public int orientation=1;

}
