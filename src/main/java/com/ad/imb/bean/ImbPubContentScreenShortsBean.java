/*
 * Screenshot image with pixel size, URL and an aspect ratio that stays null when absent.
 */
package com.ad.imb.bean;

import java.io.Serializable;

public class ImbPubContentScreenShortsBean implements Serializable{
    public int width;
    public int height;
    public String url;
    public Double aspectRatio;
}
