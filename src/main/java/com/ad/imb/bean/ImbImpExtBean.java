/*
 * Impression extension in which ImbAppRequest sets ads to 1, the same value as the default.
 */
package com.ad.imb.bean;

public class ImbImpExtBean {
    //0: 不展示广告，但是报告数据
    public int ads=1;

}
