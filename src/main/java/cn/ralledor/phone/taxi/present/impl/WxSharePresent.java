/*
 * Callbacks from the WeChat share dialog: share to a friend, or restore the hidden view.
 */
package cn.ralledor.phone.taxi.present.impl;

public interface WxSharePresent {


    void onKeyWxShare();
    void showBeforeView();

}
