/*
 * Holds WeChat share parameters: the ShareBean fields plus a mini program id, page path and
 * program type, which start at fixed defaults. Copying from a ShareBean takes image, url, title
 * and content and keeps those defaults, while building from the H5 bean overwrites all three mini
 * program fields too. A null source in either constructor leaves every field at its default.
 */
package cn.ralledor.phone.coach.festicity.bean;

import app.share.WxShareUtils;

/**
 * 微信分享参数
 */
public class WxShareBean extends ShareBean {

    private static final long serialVersionUID = 1L;

    public String miniusername = "YOUR_WX_MINI_PROGRAM_ID"; //微信小程序原始Id 定值
    public String minipath = "/pages/index/index"; // 路径
    public int miniprogramType = WxShareUtils.getDefaultType(); //小程序版本

    public WxShareBean(ShareBean qtripglobalshare) {
        if (qtripglobalshare == null) {
            return;
        }
        this.imageurl = qtripglobalshare.imageurl;
        this.shareurl = qtripglobalshare.shareurl;
        this.title = qtripglobalshare.title;
        this.content = qtripglobalshare.content;
    }

    public WxShareBean() {
        super();
    }

    /**
     * 由H5传递的参数创建
     */
    public WxShareBean(JsCallWxMiniShareBean jsCallWxMiniShareBean) {
        if (jsCallWxMiniShareBean == null) {
            return;
        }
        this.imageurl = jsCallWxMiniShareBean.imgurl;
        this.shareurl = jsCallWxMiniShareBean.webpageUrl;
        this.title = jsCallWxMiniShareBean.newTitle;
        this.miniusername = jsCallWxMiniShareBean.userName;
        this.minipath = jsCallWxMiniShareBean.path;
        this.miniprogramType = jsCallWxMiniShareBean.miniprogramType;
    }
}
