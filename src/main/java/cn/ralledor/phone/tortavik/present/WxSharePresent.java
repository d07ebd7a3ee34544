/*
 * Two-step share contract: preparing the trigger view and sending the share request.
 */
package cn.ralledor.phone.tortavik.present;

public interface WxSharePresent {
    //绑定触发对象
    void showBeforeView();
    //微信分享网络请求


    void onKeyWxShare();
}
