package cn.ralledor.phone.coach.festicity.bean;

/**
 * H5分享到微信小程序 js接收类
 */
public class JsCallWxMiniShareBean {

    /**
     * Each field here is copied into the matching WxShareBean field, nulls included.
     */
    public String webpageUrl; //分享的url
    public String userName; //小程序原始id
    public String newTitle; //分享的标题title
    public String imgurl; //分享的图片
    public String path; // 分享微信小程序路径

    public int miniprogramType; //小程序版本
}
