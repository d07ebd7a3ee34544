/*
 * Device block of the request, where ImbAppRequest fills in hashed identifiers and system details,
 * os starts as "Android", and geo starts at zeros.
 */
package com.ad.imb.bean;

public class ImbDeviceBean {
    public String md5_imei="";
    public String sha1_imei="";
    public String o1="";
    public String um5="";
    public String os="Android";
    public String osv="";
    public String model="";
    public String ua="";
    public String ip="";
    public ImbDeviceGeoBean geo=new ImbDeviceGeoBean();

}
