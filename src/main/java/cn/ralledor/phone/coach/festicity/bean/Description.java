/*
 * A serializable holder for a title, link, click mode and description. It has no setters or
 * constructor, so the fields stay null unless something fills them reflectively, as a JSON parser
 * does.
 */
package cn.ralledor.phone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 首页弹窗、轮播图的点击描述：标题、链接和点击方式
 */
public class Description implements Serializable {

    private String title;
    private String url;
    private String clicktype;// 点击方式
    private String description;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getClicktype() {
        return clicktype;
    }

    public String getDescription() {
        return description;
    }
}
