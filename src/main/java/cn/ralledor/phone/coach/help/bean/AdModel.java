/*
 * A serializable carousel ad with an image, a target URL, a title, a link and a type name. It has
 * getters only and no setters or constructor, so the fields stay null unless something fills them
 * reflectively.
 */
package cn.ralledor.phone.coach.help.bean;

import java.io.Serializable;

/**
 * 首页轮播广告
 */
public class AdModel implements Serializable {

    private String imageUrl;// 图片地址
    private String targeturl;// 点击跳转地址
    private String title;
    private String adlink;// 广告链接
    private String adtypename;// 广告类型名称

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdlink() {
        return adlink;
    }

    public String getAdtypename() {
        return adtypename;
    }
}
