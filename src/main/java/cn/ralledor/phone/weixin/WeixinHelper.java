/*
 * Offers one static call that sets the login callback held by WXEntryActivity to null.
 */
package cn.ralledor.phone.weixin;

import cn.ralledor.phone.wxapi.WXEntryActivity;

/**
 * 微信相关的公共操作。
 */
public class WeixinHelper {

    /**
     * 页面结束时释放微信回调：清掉 WXEntryActivity 持有的登录回调，不再让它引用已结束的页面。
     */
    public static void release() {
        WXEntryActivity.setLoginCallBack(null);
    }
}
