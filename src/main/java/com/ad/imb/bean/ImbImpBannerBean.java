/*
 * Banner width and height for an impression, while ImbImpBean keeps its banner field null.
 */
package com.ad.imb.bean;

public class ImbImpBannerBean {
    public int w=0;
    public int h=0;

}
