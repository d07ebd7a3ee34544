/*
 * Display content of one ad, with a landing URL, text fields, and icon and screenshot image data,
 * all null until read from response JSON.
 */
package com.ad.imb.bean;

import java.io.Serializable;

public class ImbPubContentBean implements Serializable {
    public String landingURL; //落地页url（如广告为直接跳转落地页，则渲染此参数即可）
    public String title;
    public String description;
    public String cta;
    public ImbPubContentIconBean icon;
    public ImbPubContentScreenShortsBean screenshots;
}
