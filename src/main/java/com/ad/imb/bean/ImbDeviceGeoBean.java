/*
 * Location as float latitude, longitude and accuracy, all 0 until ImbAppRequest copies a known
 * location.
 */
package com.ad.imb.bean;

import java.io.Serializable;

public class ImbDeviceGeoBean implements Serializable {
    public float lat=0;
    public float lon=0;
    public float accu=0;
}
