/*
 * A serializable share payload with public fields, which also has getters and some setters, so it
 * can be filled either way.
 */
package cn.ralledor.phone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 分享内容。btns 每一位对应一个分享按钮（微信好友、朋友圈、QQ、钉钉），1 显示 0 隐藏；
 * statistics 为 "1" 时分享后上报 activecode 对应活动的分享次数。
 */
public class ShareBean implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable after field changes that stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String shareurl;
    public String imageurl;
    /**
     * Kept as raw text; nothing in this class parses the per-button flags.
     */
    public String btns;
    public String statistics;
    public String activecode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getBtns() {
        return btns;
    }

    public String getStatistics() {
        return statistics;
    }

    public String getActivecode() {
        return activecode;
    }
}
